package com.ixtefen.plugin.request;

import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

/**
 * Confirm button of the dialog PostResponseHandler shows for a server error: closes it and hands
 * the answer's respCode / respMsg / status to the request's callback.
 */
final class ResponseErrorListener implements DialogInterface.OnClickListener {

    final PostResponseHandler owner;
    final String respCode;
    final JSONObject result;

    ResponseErrorListener(PostResponseHandler owner, String respCode, JSONObject result) {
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
        owner.callback.onFailure(model);
    }
}
