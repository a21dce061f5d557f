package com.melnetec.plugin.certification.request;

import org.json.JSONObject;

/**
 * Button of the alert for a refused answer (respCode/status not success): the caller hears the failure with the server's code, message and status.
 */
class PlainResponseErrorListener extends FailureAlertListener {
    PlainResponseErrorListener(PlainResponseHandler handler, String code, JSONObject json) {
        super(handler.callback, code, json);
    }
}
