package com.melnetec.plugin.certification.activity;

import android.view.View;

/**
 * Button of the "bank card information is wrong" alert (no bank code for prepare-pay): tells the caller the payment did not go ahead and closes
 * the loading screen.
 */
class WrongBankCardAlertClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    WrongBankCardAlertClickListener(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.sendCallBackOnFailure();
        activity.finish();
    }
}
