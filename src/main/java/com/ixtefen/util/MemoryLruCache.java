package com.ixtefen.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * The strong memory cache of ImageMemoryCache, measured in bytes; a picture pushed out moves to
 * the soft cache.
 */
class MemoryLruCache extends LruCache<String, Bitmap> {

    final ImageMemoryCache owner;

    MemoryLruCache(ImageMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value == null ? 0 : value.getRowBytes() * value.getHeight();
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        if (evicted && oldValue != null) {
            synchronized (ImageMemoryCache.softCache) {
                ImageMemoryCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
            }
        }
    }
}
