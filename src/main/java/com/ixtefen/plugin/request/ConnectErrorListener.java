package com.ixtefen.plugin.request;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceLookup;

/**
 * Confirm button of the "connection failed" dialog (PostResponseHandler, StringPostCallback):
 * closes it and reports "-200" (connection error) to the request's listener.
 */
final class ConnectErrorListener implements DialogInterface.OnClickListener {

    final ModelCallback listener;
    final Context context;

    ConnectErrorListener(PostResponseHandler owner) {
        this.listener = owner.callback;
        this.context = owner.context;
    }

    ConnectErrorListener(StringPostCallback owner) {
        this.listener = owner.listener;
        this.context = owner.context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode("-200");
        model.setRespMsg(ResourceLookup.getString2(context, "qb_connect_error"));
        listener.onFailure(model);
    }
}
