package com.ixtefen.plugin.request;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.ResourceLookup;

import org.json.JSONObject;

/**
 * Confirm button of a failure dialog of the wallet's request callbacks: closes the dialog and
 * hands the failure (respCode / respMsg, and status when the server sent one) to the request's
 * listener.
 */
class FailureDialogListener implements DialogInterface.OnClickListener {

    final ModelCallback listener;
    final String respCode;
    final String respMsg;
    /** the server's status; null for failures found on the client (left unset) */
    final String status;

    FailureDialogListener(ModelCallback listener, String respCode, String respMsg, String status) {
        this.listener = listener;
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.status = status;
    }

    /** A server error: its respCode and the answer's respMsg / status. */
    FailureDialogListener(ModelCallback listener, String respCode, JSONObject result) {
        this(listener, respCode, result.optString("respMsg"), result.optString("status"));
    }

    /** An HTTP failure: the status code and the message. */
    FailureDialogListener(ModelCallback listener, int statusCode, String message) {
        this(listener, "" + statusCode, message, null);
    }

    /** A failure found on the client: its code ("-100", "-200") and the message of a string resource. */
    FailureDialogListener(ModelCallback listener, Context context, String respCode, String messageName) {
        this(listener, respCode, ResourceLookup.getString2(context, messageName), null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseModel model = new BaseModel();
        model.setRespCode(respCode);
        model.setRespMsg(respMsg);
        if (status != null) {
            model.setStatus(status);
        }
        listener.onFailure(model);
    }
}
