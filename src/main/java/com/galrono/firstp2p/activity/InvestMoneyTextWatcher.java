package com.galrono.firstp2p.activity;

/**
 * 投资金额输入：最多两位小数，不能以小数点开头。
 */
public class InvestMoneyTextWatcher extends TwoDecimalTextWatcher {

    public InvestMoneyTextWatcher(InvestConfirmActivity activity) {
    }
}
