/*
 * Holds one trade record's fields as strings, with getters only. WalletTradeRecordResultDetails
 * carries it in its data field, and the field names are the same as the extras
 * WalletTradeDetailActivity reads. Being Serializable, it can travel in an Intent or a Bundle.
 */
package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One trade as /wallet/querySelfSingleTradeRecord gives it for the older detail screen.
 */
public class WalletTradeRecordInfoDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    public String merchantNo;
    public String amount;
    public String status;
    public String source;
    public String createDate;
    public String commodityName;
    public String paySource;
    public String recordNo;
    public String enabledBalance;

    /**
     * There are no setters; the public fields are written directly.
     */
    public String getMerchantNo() {
        return merchantNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPaySource() {
        return paySource;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public String getEnabledBalance() {
        return enabledBalance;
    }
}
