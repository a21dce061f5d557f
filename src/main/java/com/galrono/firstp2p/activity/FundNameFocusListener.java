/*
 * When the comment field gains focus while empty and a fund name is known, the field is prefilled
 * with the name and the cursor moves to its end. Text the user already typed is never overwritten,
 * because the length check requires an empty field.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 预约备注获得焦点且为空时，先填入基金名称。
 */
public class FundNameFocusListener implements View.OnFocusChangeListener {

    private final FundAppointmentConfirmActivity activity;

    public FundNameFocusListener(FundAppointmentConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.commentEdit.getText().length() == 0 && activity.fundName != null) {
            activity.commentEdit.setText(activity.fundName);
            activity.commentEdit.setSelection(activity.commentEdit.getText().length());
        }
    }
}
