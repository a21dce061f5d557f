package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives the picture ImageLoader found for a view: at once from a cache (null when it has to be
 * fetched), then again on the main thread when the download ends (null if it failed).
 */
public interface ImageLoadListener {
    void loadImage(ImageView imageView, Bitmap bitmap);
}
