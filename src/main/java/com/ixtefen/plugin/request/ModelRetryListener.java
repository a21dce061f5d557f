package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

/**
 * Confirm button of the dialog ModelPostCallback shows for an HTTP failure: closes it and hands
 * the status code and message to the request's listener.
 */
final class ModelRetryListener implements DialogInterface.OnClickListener {

    final ModelPostCallback owner;
    final int statusCode;
    final String message;

    ModelRetryListener(ModelPostCallback owner, int statusCode, String message) {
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
