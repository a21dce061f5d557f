/*
 * Reacts to each phone edit. It enables the next button once the text exceeds ten characters. If
 * the invitation field is empty, it also asks the invite code presenter for a code for that
 * number. The clear icon shows whenever spaceless text remains.
 */
package com.ixtefen.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;

 class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    final Button next;

     PhoneTextWatcher(RegisterActivity registerActivity, Button btn_next) {
        this.activity = registerActivity;
        this.next = btn_next;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String num = activity.etPhone.getText().toString();
        LogUtil.log("phone:" + num);
        // Example: an 11-digit number enables next, and deleting one digit disables it again; the
        // lookup repeats on every change past ten characters while the code field stays empty.
        if (num.length() > 10) {
            next.setEnabled(true);
            if(CommonUtil.isEmpty(activity.etInvitation_code.getText().toString())){
                activity.inviteCodePresenter.loadInviteCode(num);
            }
        } else {
            next.setEnabled(false);
        }
        if (!CommonUtil.isEmpty(activity.getData(activity.etPhone))) {
            activity.mIvCloseName.setVisibility(View.VISIBLE);
        }else{
            activity.mIvCloseName.setVisibility(View.GONE);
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
