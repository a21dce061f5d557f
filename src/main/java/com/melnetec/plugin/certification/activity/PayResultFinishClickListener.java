/*
 * Handles the result screen's finish button by sending the result code for the screen's state,
 * broadcasting an exit and closing the screen.
 */
package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.melnetec.plugin.certification.utils.CertUtils;

 class PayResultFinishClickListener implements View.OnClickListener {
    final CertificationPayResultActivity activity;

    PayResultFinishClickListener(CertificationPayResultActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // "00" sends -4, "01" sends -3, "02" sends -5 and "03" sends 0. Any other state returns
        // early, so the button then does nothing.
        if ("00".equals(activity.state)) {//验证失败
            activity.sendCallBack(-4);
        } else if ("01".equals(activity.state)) {//验证处理中
            activity.sendCallBack(-3);

        } else if ("02".equals(activity.state)) {//充值处理中
            activity.sendCallBack(-5);

        } else if ("03".equals(activity.state)) {//验证成功
            activity.sendCallBack(0);

        } else {

            return;

        }
        // The exit broadcast is sent before the screen finishes.
        CertUtils.sendExitBroadcast(activity.mContext);
        activity.finish();

    }
}
