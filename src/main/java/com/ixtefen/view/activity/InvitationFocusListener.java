/*
 * Shows the invitation code's clear icon only while that field has focus and is not empty; any
 * other focus change hides it with GONE.
 */
package com.ixtefen.view.activity;

import android.view.View;

import com.ixtefen.util.CommonUtil;

 class InvitationFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

     InvitationFocusListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !CommonUtil.isEmpty(activity.etInvitation_code.getText().toString())) {
            activity.mIvCloseInvitation.setVisibility(View.VISIBLE);
        }
        else {
            activity.mIvCloseInvitation.setVisibility(View.GONE);
        }
    }
}
