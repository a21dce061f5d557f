package com.melnetec.plugin.certification.request;

/**
 * Button of the "cannot connect" alert: the caller hears the failure as respCode -200.
 */
class PostConnectErrorListener extends FailureAlertListener {
    PostConnectErrorListener(PostResponseHandler handler) {
        super(handler.callback, handler.context, "-200", "vp_connect_error");
    }
}
