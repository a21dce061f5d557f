package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One row of a trade's detail tables: label (paramDesc), key (e.g. "orderStatus", "totalMoney"),
 * value and its place in the list.
 */
public class WalletTradeDetailListItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String paramDesc;
    public String paramKey;
    public String paramValue;
    public String sort;
}
