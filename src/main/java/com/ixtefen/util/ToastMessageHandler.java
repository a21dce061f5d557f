/*
 * Shows a short download-failed toast in the task's context for message code 0 and ignores every
 * other code.
 */
package com.ixtefen.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastMessageHandler extends Handler {
    final PdfDownloadTask task;

    ToastMessageHandler(PdfDownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(task.context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
