package com.ixtefen.plugin.request;

/**
 * Confirm button of the "connection failed" dialog of ModelPostCallback: closes it and reports
 * "-200" (connection error) to the request's listener.
 */
final class ModelConnectErrorListener extends FailureDialogListener {

    ModelConnectErrorListener(ModelPostCallback owner) {
        super(owner.listener, owner.context, "-200", "qb_connect_error");
    }
}
