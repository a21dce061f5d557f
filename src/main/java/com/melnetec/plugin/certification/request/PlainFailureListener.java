package com.melnetec.plugin.certification.request;

/**
 * Button of the "server busy" alert after an HTTP error status: the caller hears the failure with that status code and the answer's text.
 */
class PlainFailureListener extends FailureAlertListener {
    PlainFailureListener(PlainResponseHandler handler, int statusCode, String body) {
        super(handler.callback, statusCode, body);
    }
}
