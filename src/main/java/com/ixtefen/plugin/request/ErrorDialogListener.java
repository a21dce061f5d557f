package com.ixtefen.plugin.request;

import org.json.JSONObject;

/**
 * Confirm button of the dialog StringPostCallback shows for a server error: closes it and hands
 * the server's respCode / respMsg / status to the request's listener.
 */
final class ErrorDialogListener extends FailureDialogListener {

    ErrorDialogListener(StringPostCallback owner, String respCode, JSONObject result) {
        super(owner.listener, respCode, result);
    }
}
