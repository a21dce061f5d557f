package com.ixtefen.plugin.request;

/**
 * Confirm button of the timeout dialog of StringPostCallback: closes it and reports "-100" (timeout)
 * to the request's listener.
 */
final class TimeoutListener extends FailureDialogListener {

    TimeoutListener(StringPostCallback owner) {
        super(owner.listener, owner.context, "-100", "qb_connect_timeout");
    }
}
