package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

/**
 * Confirm button of the dialog StringPostCallback shows for an HTTP failure: closes it and hands
 * the status code and message to the request's listener.
 */
final class RetryListener implements DialogInterface.OnClickListener {

    final StringPostCallback owner;
    final int statusCode;
    final String message;

    RetryListener(StringPostCallback owner, int statusCode, String message) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode("" + statusCode);
        model.setRespMsg(message);
        owner.listener.onFailure(model);
    }
}
