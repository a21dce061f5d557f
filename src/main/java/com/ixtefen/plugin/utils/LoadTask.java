package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads a picture that is in neither cache, keeps it in both, and hands it (or null when it
 * could not be had) to the listener on the main thread.
 */
class LoadTask implements Runnable {

    final ImageLoader loader;
    final String url;
    final ImageLoadListener listener;
    final ImageView imageView;
    Bitmap bitmap;

    LoadTask(ImageLoader loader, String url, ImageLoadListener listener, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        bitmap = ImageHttpFetcher.fetchBitmap(url);
        if (bitmap != null) {
            loader.memoryCache.put(url, bitmap);
            loader.diskCache.put(url, bitmap);
        }
        loader.handler.obtainMessage(ImageHandler.MSG_LOADED, this).sendToTarget();
    }
}
