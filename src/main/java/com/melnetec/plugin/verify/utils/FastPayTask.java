package com.melnetec.plugin.verify.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;

import com.melnetec.plugin.verify.activity.FastPayResultActivity;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.model.FastPayModel;
import com.melnetec.plugin.verify.net.ModelCallback;
import com.melnetec.plugin.verify.net.RequestManager;

/**
 * Runs the user's fast-pay verification on the card of the model (VerifyConstants.FAST_PAY_VERIFY)
 * and shows where it stands (status "00" verified, "01" failed, "02" in progress) on the fast-pay
 * result screen, with the card it ran on; the screen answers to requestCode and the caller's
 * receiver goes along. A refused request is shown by the request layer.
 */
public class FastPayTask {
    private final Activity activity;
    private final FastPayModel model;
    private final int requestCode;
    private final ResultReceiver callback;

    public FastPayTask(Activity activity, FastPayModel model, int requestCode, ResultReceiver callback) {
        this.activity = activity;
        this.model = model;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public void execute() {
        StringBuffer url = new StringBuffer(VerifyConstants.getCurrUrl()).append(VerifyConstants.FAST_PAY_VERIFY);
        url.append("?merchantId=").append(model.merchantId).append("&userId=").append(model.userId);
        url.append("&accountNo=").append(model.fastPayAccountNo).append("&realName=").append(model.realName);
        url.append("&cardNo=").append(model.cardNo).append("&mobileNo=").append(model.mobileNo);
        RequestManager.getInstance().request(activity, url.toString(), true, new ModelCallback() {
            @Override
            public void onFailure(BaseModel result) {
            }

            @Override
            public <T> void onModel(T answer) {
                model.fastPayStatus = ((FastPayModel) answer).fastPayStatus;
                Intent intent = new Intent(activity, FastPayResultActivity.class);
                intent.putExtra("fastPayModel", model);
                intent.putExtra("accountNo", model.fastPayAccountNo);
                intent.putExtra("status", model.fastPayStatus);
                intent.putExtra("key_receiver", callback);
                activity.startActivityForResult(intent, requestCode);
            }
        }, FastPayModel.class, false, false);
    }
}
