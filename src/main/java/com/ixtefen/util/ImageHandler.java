package com.ixtefen.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a picture loaded in the background to its callback on the main thread.
 */
class ImageHandler extends Handler {

    static final int MSG_LOADED = 1;

    final ImageManager manager;

    ImageHandler(ImageManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_LOADED) {
            ImageLoadTask task = (ImageLoadTask) msg.obj;
            task.callback.loadImage(task.imageView, task.bitmap);
        }
    }
}
