package com.melnetec.plugin.certification.request;

import org.json.JSONObject;

/**
 * Button of the alert for a refused answer (status not success): the caller hears the failure with the server's code, message and status.
 */
class PostResponseErrorListener extends FailureAlertListener {
    PostResponseErrorListener(PostResponseHandler handler, String code, JSONObject json) {
        super(handler.callback, code, json);
    }
}
