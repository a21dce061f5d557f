package com.ixtefen.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The soft memory cache of ImageMemoryCache, in access order, holding at most as many pictures as
 * its initial capacity; the least recently used is dropped first.
 */
class SoftReferenceMap extends LinkedHashMap<String, SoftReference<Bitmap>> {

    final ImageMemoryCache owner;
    private final int maxEntries;

    SoftReferenceMap(ImageMemoryCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
        this.maxEntries = initialCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
        return size() > maxEntries;
    }
}
