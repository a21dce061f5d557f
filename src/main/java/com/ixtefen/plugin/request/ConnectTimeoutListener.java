package com.ixtefen.plugin.request;

/**
 * Confirm button of the timeout dialog of PostResponseHandler: closes it and reports "-100"
 * (timeout) to the request's callback.
 */
final class ConnectTimeoutListener extends FailureDialogListener {

    ConnectTimeoutListener(PostResponseHandler owner) {
        super(owner.callback, owner.context, "-100", "qb_connect_timeout");
    }
}
