package com.melnetec.plugin.verify.utils;

import android.app.Activity;
import android.content.Intent;

import com.melnetec.plugin.verify.activity.CardAuthActivity;
import com.melnetec.plugin.verify.model.RemitModel;

/**
 * Starts the small-amount (remittance) verification for a user: the card screen where the user
 * names the card to receive the amount, or enters the amount received. It answers to
 * requestCode.
 */
public class RemitTask {
    private final Activity activity;
    private final RemitModel model;
    private final int requestCode;

    public RemitTask(Activity activity, RemitModel model, int requestCode) {
        this.activity = activity;
        this.model = model;
        this.requestCode = requestCode;
    }

    public void execute() {
        Intent intent = new Intent(activity, CardAuthActivity.class);
        intent.putExtra("data", model);
        intent.putExtra("key_receiver", (android.os.Parcelable) activity.getIntent().getParcelableExtra("key_receiver"));
        activity.startActivityForResult(intent, requestCode);
    }
}
