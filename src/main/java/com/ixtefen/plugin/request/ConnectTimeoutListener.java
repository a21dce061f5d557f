package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceLookup;

/**
 * Confirm button of the timeout dialog of PostResponseHandler: closes it and reports "-100"
 * (timeout) to the request's callback.
 */
final class ConnectTimeoutListener implements DialogInterface.OnClickListener {

    final PostResponseHandler owner;

    ConnectTimeoutListener(PostResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode("-100");
        model.setRespMsg(ResourceLookup.getString2(owner.context, "qb_connect_timeout"));
        owner.callback.onFailure(model);
    }
}
