package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

/**
 * Confirm button of the "server busy" dialog of PostResponseHandler: closes it and hands the HTTP
 * status code and body to the request's callback.
 */
final class ServerBusyListener implements DialogInterface.OnClickListener {

    final PostResponseHandler owner;
    final int statusCode;
    final String message;

    ServerBusyListener(PostResponseHandler owner, int statusCode, String message) {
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
        owner.callback.onFailure(model);
    }
}
