/*
 * Handles the dialog's login button: when a phone number was typed, it stores it under
 * PreferenceUtil.KEY_PHONE, opens LoginActivity and finishes registration; with an empty phone
 * field a click does nothing.
 */
package com.ixtefen.view.activity;

import android.view.View;

import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;

 class LoginRedirectListener implements View.OnClickListener {
    final RegisterActivity activity;

     LoginRedirectListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.isEmpty(activity.etPhone.getText().toString())
                ) {
            PreferenceUtil.putString(activity, PreferenceUtil.KEY_PHONE, activity.etPhone.getText().toString());
            LoginActivity.LaunchSelfWithClose(activity);
            activity.finish();
        }
    }
}
