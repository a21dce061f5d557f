package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;

/**
 * Button of the "server busy" alert after an HTTP error status: the caller hears the failure with that status code and the answer's text.
 */
class PlainFailureListener implements View.OnClickListener {
    final PlainResponseHandler handler;
    final int statusCode;
    final String body;
    PlainFailureListener(PlainResponseHandler handler, int statusCode, String body) {
        this.handler = handler;
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        model.setRespCode(String.valueOf(statusCode));
        model.setRespMsg(body);
        handler.callback.onFailure(model);
    }
}
