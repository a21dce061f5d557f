package com.galrono.firstp2p.activity;

/**
 * 提现金额输入：最多两位小数，多出的位数删掉；不能以小数点开头。
 */
public class WithdrawAmountTextWatcher extends TwoDecimalTextWatcher {

    public WithdrawAmountTextWatcher(WithdrawalsActivity activity) {
    }
}
