/*
 * Updates the invitation code clear icon on each edit, using RegisterActivity's mHaveFocus flag,
 * which PhoneFocusListener sets from the phone field's focus.
 */
package com.ixtefen.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.util.CommonUtil;

 class InvitationTextWatcher implements TextWatcher {
    final RegisterActivity activity;

     InvitationTextWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!CommonUtil.isEmpty(activity.getData(activity.etInvitation_code))) {
            // While the phone field has focus the icon stays INVISIBLE even with text; it shows
            // only when the phone field is unfocused.
            if(activity.mHaveFocus){
                activity.mIvCloseInvitation.setVisibility(View.INVISIBLE);
            }else{
                activity.mIvCloseInvitation.setVisibility(View.VISIBLE);
            }

        }else{
            activity.mIvCloseInvitation.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
