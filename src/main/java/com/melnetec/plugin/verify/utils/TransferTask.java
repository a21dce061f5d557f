package com.melnetec.plugin.verify.utils;

import android.app.Activity;
import android.content.Intent;

import com.melnetec.plugin.verify.activity.TransferValidateActivity;
import com.melnetec.plugin.verify.activity.TransferValidateTipActivity;
import com.melnetec.plugin.verify.model.TransferModel;

/**
 * Starts the transfer verification for a user: the transfer instructions when a transfer is
 * already under way (transferStatus "02", as the verify list reads it), else the screen
 * to choose the card the money is transferred from. The screen answers to requestCode.
 */
public class TransferTask {
    private final Activity activity;
    private final TransferModel model;
    private final int requestCode;

    public TransferTask(Activity activity, TransferModel model, int requestCode) {
        this.activity = activity;
        this.model = model;
        this.requestCode = requestCode;
    }

    public void execute() {
        boolean underWay = "02".equals(model.transferStatus);
        Intent intent = new Intent(activity, underWay ? TransferValidateTipActivity.class : TransferValidateActivity.class);
        intent.putExtra("data", model);
        intent.putExtra("key_receiver", (android.os.Parcelable) activity.getIntent().getParcelableExtra("key_receiver"));
        activity.startActivityForResult(intent, requestCode);
    }
}
