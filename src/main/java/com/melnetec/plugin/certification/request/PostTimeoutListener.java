package com.melnetec.plugin.certification.request;

/**
 * Button of the "timed out" alert: the caller hears the failure as respCode -100.
 */
class PostTimeoutListener extends FailureAlertListener {
    PostTimeoutListener(PostResponseHandler handler) {
        super(handler.callback, handler.context, "-100", "vp_connect_timeout");
    }
}
