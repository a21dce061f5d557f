package com.ixtefen.plugin.request;

/**
 * Confirm button of the dialog ModelPostCallback shows for an HTTP failure: closes it and hands
 * the status code and message to the request's listener.
 */
final class ModelRetryListener extends FailureDialogListener {

    ModelRetryListener(ModelPostCallback owner, int statusCode, String message) {
        super(owner.listener, statusCode, message);
    }
}
