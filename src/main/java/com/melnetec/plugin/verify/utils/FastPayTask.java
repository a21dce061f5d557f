package com.melnetec.plugin.verify.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.ResultReceiver;

import com.melnetec.plugin.verify.activity.FastPayResultActivity;
import com.melnetec.plugin.verify.model.FastPayModel;

/**
 * Shows where the user's fast-pay verification stands (status "00" verified, "01" failed, "02"
 * in progress) on the fast-pay result screen, with the card it ran on; the screen answers to
 * requestCode and the caller's receiver goes along.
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
        Intent intent = new Intent(activity, FastPayResultActivity.class);
        intent.putExtra("fastPayModel", model);
        intent.putExtra("accountNo", model.fastPayAccountNo);
        intent.putExtra("status", model.fastPayStatus);
        intent.putExtra("key_receiver", callback);
        activity.startActivityForResult(intent, requestCode);
    }
}
