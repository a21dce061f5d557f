/*
 * Two-level bitmap cache keyed by url: a size-bounded LruCache of strong references backed by a
 * map of SoftReferences. getBitmap consults the two in that order and moves a soft hit back into
 * the LRU level.
 */
package com.ixtefen.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class ImageMemoryCache {

    /**
     * Both levels are static, so every new instance replaces the caches shared by all instances.
     */
    private static LruCache<String, Bitmap> lruCache;
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;
    private static final int INITIAL_CAPACITY = 15;

    public ImageMemoryCache(Context context) {
        // getMemoryClass is in megabytes; a class of 64 gives 67,108,864, and one eighth of that,
        // 8,388,608, becomes the LRU limit.
        int maxMemorySize = 1024 * 1024
                * ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int cacheSize = maxMemorySize / 8;
        lruCache = new MemoryLruCache(this, cacheSize);
        softCache = new SoftReferenceMap(this, INITIAL_CAPACITY, 0.75f, true);
    }

    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        // 从强缓存中获取
        synchronized (lruCache) {
            // LruCache rejects a null key with NullPointerException, so url must be non-null.
            bitmap = lruCache.get(url);
            if (bitmap != null) {
                // 重新放入，使其成为最近使用的条目
                lruCache.remove(url);
                lruCache.put(url, bitmap);
                return bitmap;
            }
        }

        // 从软缓存中获取
        synchronized (softCache) {
            SoftReference<Bitmap> reference = softCache.get(url);
            if (reference != null) {
                bitmap = reference.get();
                if (bitmap != null) {
                    // 将图片再次加入到强缓存中
                    lruCache.put(url, bitmap);
                    // 移除软缓存中的图片
                    softCache.remove(url);
                    return bitmap;
                } else {
                    // The referent was collected, so the stale entry is removed.
                    softCache.remove(url);
                }
            }
        }
        return null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(url, bitmap);
            }
        }
    }

    /**
     * Only the soft level is emptied; LRU entries stay.
     */
    public void clear() {
        softCache.clear();
    }
}
