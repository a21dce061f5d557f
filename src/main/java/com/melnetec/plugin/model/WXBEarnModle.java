package com.melnetec.plugin.model;

import java.io.Serializable;

/** One day of the fund's yield history: the date, the yield per ten thousand and the 7-day rate. */
public class WXBEarnModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String date;
    public String tenThousandEarn;
    public String sevenDayRate;
}
