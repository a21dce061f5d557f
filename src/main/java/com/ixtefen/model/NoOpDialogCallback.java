/*
 * Ignores closeDialog, so responses to requestDismissOnOffline never close the model's dialog.
 */
package com.ixtefen.model;

import com.ixtefen.net.http.CloseDialogCallback;

class NoOpDialogCallback implements CloseDialogCallback {
    final BaseLoadingModel model;

    NoOpDialogCallback(BaseLoadingModel model) {
        this.model = model;
    }

    @Override
    public void closeDialog() {
    }
}
