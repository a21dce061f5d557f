package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;

import org.json.JSONObject;

/**
 * Button of the alert for a refused answer (respCode/status not success): the caller hears the failure with the server's code, message and status.
 */
class PlainResponseErrorListener implements View.OnClickListener {
    final PlainResponseHandler handler;
    final String code;
    final JSONObject json;
    PlainResponseErrorListener(PlainResponseHandler handler, String code, JSONObject json) {
        this.handler = handler;
        this.code = code;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        model.setRespCode(code);
        model.setRespMsg(json.optString("respMsg"));
        model.setStatus(json.optString("status"));
        handler.callback.onFailure(model);
    }
}
