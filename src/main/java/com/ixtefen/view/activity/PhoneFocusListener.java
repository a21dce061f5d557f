/*
 * Records the phone field's focus in mHaveFocus for InvitationTextWatcher and shows the phone
 * clear icon only when the field is focused and non-empty.
 */
package com.ixtefen.view.activity;

import android.view.View;

import com.ixtefen.util.CommonUtil;

 class PhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

     PhoneFocusListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        activity.mHaveFocus = hasFocus;
        if (hasFocus && !CommonUtil.isEmpty(activity.etPhone.getText().toString())) {
            activity.mIvCloseName.setVisibility(View.VISIBLE);
            // Hides the invitation icon so that only the focused phone field's icon is visible.
            activity.mIvCloseInvitation.setVisibility(View.INVISIBLE);
        }
        else {
            activity.mIvCloseName.setVisibility(View.INVISIBLE);
        }
    }
}
