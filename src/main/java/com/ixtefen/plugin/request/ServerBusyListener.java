package com.ixtefen.plugin.request;

/**
 * Confirm button of the "server busy" dialog of PostResponseHandler: closes it and hands the HTTP
 * status code and body to the request's callback.
 */
final class ServerBusyListener extends FailureDialogListener {

    ServerBusyListener(PostResponseHandler owner, int statusCode, String message) {
        super(owner.callback, statusCode, message);
    }
}
