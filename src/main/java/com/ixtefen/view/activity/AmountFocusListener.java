/*
 * Shows the clear icon of the redeem amount field only while that field has focus and holds text;
 * losing focus or an empty field hides it with GONE.
 */
package com.ixtefen.view.activity;

import android.view.View;

import com.ixtefen.util.CommonUtil;

 class AmountFocusListener implements View.OnFocusChangeListener {
    final RedeemActivity activity;

     AmountFocusListener(RedeemActivity redeemActivity) {
        this.activity = redeemActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !CommonUtil.isEmpty(activity.mEditT_amount.getText().toString())) {
            activity.mIvClose.setVisibility(View.VISIBLE);
        }
        else {
            activity.mIvClose.setVisibility(View.GONE);
        }
    }
}
