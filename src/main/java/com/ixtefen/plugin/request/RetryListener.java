package com.ixtefen.plugin.request;

/**
 * Confirm button of the dialog StringPostCallback shows for an HTTP failure: closes it and hands
 * the status code and message to the request's listener.
 */
final class RetryListener extends FailureDialogListener {

    RetryListener(StringPostCallback owner, int statusCode, String message) {
        super(owner.listener, statusCode, message);
    }
}
