package com.ixtefen.net.http;

/**
 * Lets the response handler close the loading dialog of whoever started the request.
 */
public interface CloseDialogCallback {
    void closeDialog();
}
