/*
 * Starts coupon verification when the field loses focus. Gaining focus does nothing, and an empty
 * or whitespace-only code is not sent, so requestCoupon only ever receives a trimmed, non-empty
 * code.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 优惠码输入框失去焦点且填了优惠码时，校验该优惠码。
 */
public class CouponFocusListener implements View.OnFocusChangeListener {

    private final InvestConfirmActivity activity;

    public CouponFocusListener(InvestConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        String code = activity.couponText.getText().toString().trim();
        if (code.length() > 0) {
            activity.requestCoupon(code);
        }
    }
}
