package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * Extra panels of the wallet home: the lottery pick (shown unless showLottery is "0").
 */
public class WalletExtInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String showLottery;
    public String lotteryTitle;
    public String lotteryUrl;
}
