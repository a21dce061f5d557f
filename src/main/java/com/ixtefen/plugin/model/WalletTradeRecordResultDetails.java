package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * One trade of the trade record: app, time, amount, status ("00" succeeded, "01" failed, "02"
 * processing, "03" not paid, "04" closed), its detail tables, and a pay link or a service phone.
 * As the answer of a single-record query it also carries the head (status, message) and the
 * record itself in data.
 */
public class WalletTradeRecordResultDetails extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String merchantNo;
    public String appName;
    public String appIconUrl;
    public String finishTime;
    public String totalMoney;
    public String orderStatus;
    public String rechargeMobileNo;
    public String toPayUrl;
    public String cellNo;
    public ArrayList<WalletTradeDetailListItemModel> transAmountList;
    public ArrayList<WalletTradeDetailListItemModel> transDetailList;
    public WalletTradeRecordInfoDetails data;

    /** The answer's message (respMsg). */
    public String getMessage() {
        return getRespMsg();
    }

    public WalletTradeRecordInfoDetails getData() {
        return data;
    }
}
