package com.ixtefen.plugin.request;

/**
 * Confirm button of the timeout dialog of ModelPostCallback: closes it and reports "-100"
 * (timeout) to the request's listener.
 */
final class ModelTimeoutListener extends FailureDialogListener {

    ModelTimeoutListener(ModelPostCallback owner) {
        super(owner.listener, owner.context, "-100", "qb_connect_timeout");
    }
}
