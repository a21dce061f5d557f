/*
 * Closes the model's loading dialog on closeDialog; requestWithCancelableLoading passes it with
 * its cancelable dialog.
 */
package com.ixtefen.model;

import com.ixtefen.net.http.CloseDialogCallback;

class CancelableDialogDismissCallback implements CloseDialogCallback {
    final BaseLoadingModel model;

    CancelableDialogDismissCallback(BaseLoadingModel model) {
        this.model = model;
    }

    public void closeDialog() {
        model.dismissLoading();
    }
}
