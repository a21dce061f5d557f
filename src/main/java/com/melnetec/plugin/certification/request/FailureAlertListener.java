package com.melnetec.plugin.certification.request;

import android.content.Context;
import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

import org.json.JSONObject;

/**
 * Button of a failure alert of the response handlers: the caller hears the failure with its code,
 * message and, when the server sent one, status.
 */
class FailureAlertListener implements View.OnClickListener {
    final HttpCallback callback;
    final String code;
    final String message;
    /** the server's status; null for other failures (left unset) */
    final String status;

    /** A refused answer: the server's code and the answer's respMsg / status. */
    FailureAlertListener(HttpCallback callback, String code, JSONObject json) {
        this.callback = callback;
        this.code = code;
        this.message = json.optString("respMsg");
        this.status = json.optString("status");
    }

    /** An HTTP error status: that code and the answer's text. */
    FailureAlertListener(HttpCallback callback, int statusCode, String body) {
        this.callback = callback;
        this.code = String.valueOf(statusCode);
        this.message = body;
        this.status = null;
    }

    /** A failure found on the client: its code ("-100", "-200") and the message of a string resource. */
    FailureAlertListener(HttpCallback callback, Context context, String code, String messageName) {
        this.callback = callback;
        this.code = code;
        this.message = context.getString(ResourceUtil.getStringId(context, messageName));
        this.status = null;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        model.setRespCode(code);
        model.setRespMsg(message);
        if (status != null) {
            model.setStatus(status);
        }
        callback.onFailure(model);
    }
}
