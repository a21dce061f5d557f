package com.ixtefen.plugin.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a picture loaded in the background to its listener on the main thread.
 */
class ImageHandler extends Handler {

    static final int MSG_LOADED = 1;

    final ImageLoader loader;

    ImageHandler(ImageLoader loader) {
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            LoadTask task = (LoadTask) msg.obj;
            task.listener.loadImage(task.imageView, task.bitmap);
        }
    }
}
