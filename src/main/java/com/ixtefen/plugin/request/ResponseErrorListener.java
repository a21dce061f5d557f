package com.ixtefen.plugin.request;

import org.json.JSONObject;

/**
 * Confirm button of the dialog PostResponseHandler shows for a server error: closes it and hands
 * the answer's respCode / respMsg / status to the request's callback.
 */
final class ResponseErrorListener extends FailureDialogListener {

    ResponseErrorListener(PostResponseHandler owner, String respCode, JSONObject result) {
        super(owner.callback, respCode, result);
    }
}
