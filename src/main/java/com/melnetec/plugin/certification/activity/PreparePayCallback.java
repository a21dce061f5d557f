/*
 * Handles the prepare-pay reply for LoadingActivity. It closes the progress dialog, copies a
 * returned reserve mobile number and pay channel into the activity's gateway model, and then opens
 * the again-pay captcha screen, shows the server's message or reports failure.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;

 class PreparePayCallback extends HttpCallback{
    final LoadingActivity activity;

    PreparePayCallback(LoadingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onFailure(BaseModel resultBody) {
        // On failure the dialog closes, the caller is notified and the loading screen finishes.
        activity.closeProgressDialog();
        activity.sendCallBackOnFailure();
        activity.finish();
    }

    @Override
    public <T> void onModel(T model) {
        // The dialog is closed before the model is checked, so a null model leaves the loading
        // screen up with nothing else done.
        activity.closeProgressDialog();
        PayGateModel payGateModel = (PayGateModel) model;
        if (payGateModel != null) {
            String respCode = payGateModel.getRespCode();
            String respMsg = payGateModel.getRespMsg();
            String s = payGateModel.getStatus();

            // Only non-empty values replace those in activity.mPayGate, which PayGateCallback set,
            // so the next screen receives the updated mobile number and channel.
            if (!CertUtils.isEmpty(payGateModel.reserveMobileNo)) {
                activity.mPayGate.reserveMobileNo = payGateModel.reserveMobileNo;
            }
            if (!CertUtils.isEmpty(payGateModel.payChannel)) {
                activity.mPayGate.payChannel = payGateModel.payChannel;
            }
            // Status "00" opens the captcha screen and finishes. "4001" shows the server's respMsg
            // and reports failure only when the alert is tapped, and any other status reports -2
            // and finishes at once.
            if ("00".equals(s)) {
                Intent intent = new Intent(activity.mContext, CertificationAgainPayAndCaptchaActivity.class);
                intent.putExtra("data", activity.mPayGate);
                intent.putExtra("key_receiver", activity.mCallback);
                activity.startActivity(intent);
                activity.finish();
            } else if ("4001".equals(s)) {
                CertUtils.showAlertDialog(activity.mContext, respMsg,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                activity.sendCallBackOnFailure();
                                activity.finish();


                            }
                        }, false, null);
            } else {
                activity.sendCallBackOnFailure();
                activity.finish();
            }
        }
    }

}
