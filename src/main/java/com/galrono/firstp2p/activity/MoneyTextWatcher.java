/*
 * Reuses TwoDecimalTextWatcher unchanged for the appointment amount field.
 */
package com.galrono.firstp2p.activity;

/**
 * 预约金额（万元）输入：最多两位小数，不能以小数点开头。
 */
public class MoneyTextWatcher extends TwoDecimalTextWatcher {

    public MoneyTextWatcher(FundAppointmentConfirmActivity activity) {
    }
}
