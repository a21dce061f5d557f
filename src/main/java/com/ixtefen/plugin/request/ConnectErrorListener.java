package com.ixtefen.plugin.request;

/**
 * Confirm button of the "connection failed" dialog (PostResponseHandler, StringPostCallback):
 * closes it and reports "-200" (connection error) to the request's listener.
 */
final class ConnectErrorListener extends FailureDialogListener {

    ConnectErrorListener(PostResponseHandler owner) {
        super(owner.callback, owner.context, "-200", "qb_connect_error");
    }

    ConnectErrorListener(StringPostCallback owner) {
        super(owner.listener, owner.context, "-200", "qb_connect_error");
    }
}
