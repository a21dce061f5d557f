/*
 * Closes the model's loading dialog on closeDialog; requestWithLoading passes it with its
 * non-cancelable dialog.
 */
package com.ixtefen.model;

import com.ixtefen.net.http.CloseDialogCallback;

class DialogDismissCallback implements CloseDialogCallback {
    final BaseLoadingModel model;

    DialogDismissCallback(BaseLoadingModel model) {
        this.model = model;
    }

    public void closeDialog() {
        model.dismissLoading();
    }
}
