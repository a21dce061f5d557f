/*
 * Downloads one picture over HTTP, puts the decoded copy in the manager's memory cache and hands
 * it to the manager's saveBitmap, then posts itself to the manager's handler. ImageHandler then
 * calls the callback with the image view and bitmap. The task object is the message payload, so
 * its fields carry the result to the main thread.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture that is in neither cache, keeps it in both, and hands it (or null when it
 * could not be had) to the callback on the main thread.
 */
class ImageLoadTask implements Runnable {

    final ImageManager manager;
    final String url;
    final ImageManager.ImageLoadCallback callback;
    final ImageView imageView;
    /**
     * Set by run before the message is sent and read by ImageHandler afterwards; null when the
     * download or decoding failed.
     */
    Bitmap bitmap;

    ImageLoadTask(ImageManager manager, String url, ImageManager.ImageLoadCallback callback, ImageView imageView) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        bitmap = download(url);
        if (bitmap != null) {
            manager.memoryCache.putBitmap(url, bitmap);
            manager.saveBitmap(url, bitmap);
        }
        // Also sent when bitmap is null, so the callback learns of a failure by getting null.
        manager.handler.obtainMessage(ImageHandler.MSG_LOADED, this).sendToTarget();
    }

    private static Bitmap download(String address) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Times are in milliseconds: 10 s to connect, 20 s between reads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 gives null without reading the body; the finally block
            // still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            // decodeStream gives null for data that is not an image, which run treats like a
            // failed download.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtil.log("ImageManager", "load failed " + address + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
