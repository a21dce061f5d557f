/*
 * Runs a PDF download as an AsyncTask. onPreExecute shows the progress dialog, and doInBackground
 * streams the file into the cache's "pdf" folder while publishing percentages. onProgressUpdate
 * writes those percentages into the dialog, and onPostExecute closes the dialog and opens the file
 * by activity class name. On a failure, doInBackground sends message 0 to the handler built around
 * this task. A cancel of the dialog goes to a TaskCancelListener given this task.
 */
package com.ixtefen.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载PDF: downloads a PDF (a contract, an agreement) behind a cancelable progress dialog into the
 * app's cache and opens it in PdfViewActivity. A failed download shows a toast; cancelling stops
 * it and tells the cancel callback.
 */
public class PdfDownloadTask extends AsyncTask<String, Integer, File> {

    /** Told when the user cancels the download. */
    public interface CancelCallback {
        void onCancel();
    }

    final Context context;
    final String url;
    final ProgressDialog dialog;
    /**
     * Stays null unless setCancelCallback is called.
     */
    CancelCallback cancelCallback;
    private final Handler handler;
    /**
     * Set before the try in doInBackground, so the catch block can always delete it.
     */
    private File target;

    public PdfDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
        this.handler = new ToastMessageHandler(this);
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在下载...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new TaskCancelListener(this));
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        // Uses the first execute argument when it is given and non-null, else the constructor's
        // url.
        String address = params != null && params.length > 0 && params[0] != null ? params[0] : url;
        File dir = new File(context.getCacheDir(), "pdf");
        // When the cache subfolder neither exists nor can be made, sends message 0 and returns
        // null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            handler.sendEmptyMessage(0);
            return null;
        }
        // Named from the MD5 of the address, so downloading the same address again rewrites the
        // same file.
        target = new File(dir, Md5Util.md5(address) + ".pdf");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is thrown as an IOException, so it takes the same failure
            // path as a broken stream.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and then no progress is published.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            int done = 0;
            while ((read = in.read(buffer)) != -1) {
                // Checked once per chunk of up to 8 KB. Throwing here lands in the catch, which
                // deletes the partial file and, because the task is cancelled, sends no message.
                if (isCancelled()) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Long arithmetic keeps done*100 from overflowing int once done passes about
                    // 21 MB. For example, 50,000 of 200,000 bytes gives 25.
                    publishProgress((int) (done * 100L / total));
                }
            }
            out.flush();
            return target;
        } catch (IOException e) {
            LogUtil.log("PdfDownloadTask", "download failed: " + e.getMessage());
            target.delete();
            if (!isCancelled()) {
                handler.sendEmptyMessage(0);
            }
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percentage from doInBackground, for example "正在下载... 25%".
        dialog.setMessage("正在下载... " + values[0] + "%");
    }

    @Override
    protected void onPostExecute(File file) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // A null result from a failure, or an empty file, opens nothing.
        if (file != null && file.length() > 0) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.ixtefen.view.activity.PdfViewActivity");
            intent.putExtra("filePath", file.getAbsolutePath());
            // Starting an activity from a Context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** Stops the download; the partly written file is removed when it stops. */
    @Override
    protected void onCancelled() {
        cancel(true);
    }

    /**
     * A close error is ignored so that one failing stream cannot skip closing the other or the
     * disconnect.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
