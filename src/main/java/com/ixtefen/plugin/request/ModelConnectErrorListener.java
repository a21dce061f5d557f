package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceLookup;

/**
 * Confirm button of the "connection failed" dialog of ModelPostCallback: closes it and reports
 * "-200" (connection error) to the request's listener.
 */
final class ModelConnectErrorListener implements DialogInterface.OnClickListener {

    final ModelPostCallback owner;

    ModelConnectErrorListener(ModelPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode("-200");
        model.setRespMsg(ResourceLookup.getString2(owner.context, "qb_connect_error"));
        owner.listener.onFailure(model);
    }
}
