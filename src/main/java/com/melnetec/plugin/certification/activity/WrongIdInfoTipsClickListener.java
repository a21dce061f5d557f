package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.views.TipsDialog;

/**
 * The "ID information is wrong" tips: OK and close both end the payment (the caller hears the
 * user gave up) and close the loading screen; the phone link has nothing to add.
 */
class WrongIdInfoTipsClickListener implements TipsDialog.ClickListener {
    final LoadingActivity activity;

    WrongIdInfoTipsClickListener(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onOK() {
        activity.sendCallBackOnFailure();
        activity.finish();
    }

    @Override
    public void onLink() {
    }

    @Override
    public void onCancel() {
        activity.sendCallBackOnFailure();
        activity.finish();
    }
}
