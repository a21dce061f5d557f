package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

/**
 * Confirm button of the dialog StringPostCallback shows for a server error: closes it and hands
 * the server's respCode / respMsg / status to the request's listener.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {

    final StringPostCallback owner;
    final String respCode;
    final JSONObject result;

    ErrorDialogListener(StringPostCallback owner, String respCode, JSONObject result) {
        this.owner = owner;
        this.respCode = respCode;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode(respCode);
        model.setRespMsg(result.optString("respMsg"));
        model.setStatus(result.optString("status"));
        owner.listener.onFailure(model);
    }
}
