package com.melnetec.plugin.certification.activity;

import android.view.View;

/**
 * Button of the "no connection" alert: tells the caller the payment did not go ahead and closes
 * the loading screen.
 */
class NoConnectionAlertClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    NoConnectionAlertClickListener(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.sendCallBackOnFailure();
        activity.finish();
    }
}
