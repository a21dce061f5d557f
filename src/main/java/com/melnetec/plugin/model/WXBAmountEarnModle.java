package com.melnetec.plugin.model;

import java.io.Serializable;

/** The user's share of a fund: the amount held, its earnings (yesterday, total) and the fund. */
public class WXBAmountEarnModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fundCode;
    public String fundName;
    public String amount;
    public String yesterdayEarn;
    public String totalEarn;
}
