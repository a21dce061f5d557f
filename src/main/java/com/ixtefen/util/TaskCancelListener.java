/*
 * When the progress dialog is cancelled, calls the task's onCancelled, dismisses the dialog, then
 * notifies cancelCallback if one is set.
 */
package com.ixtefen.util;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final PdfDownloadTask task;

    TaskCancelListener(PdfDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.onCancelled();
        task.dialog.dismiss();
        if (task.cancelCallback != null) {
            task.cancelCallback.onCancel();
        }
    }
}
