package com.ixtefen.plugin.utils;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The soft second level of BitmapMemoryCache, in access order, holding at most as many pictures
 * as its initial capacity; the least recently used is dropped first.
 */
class SoftLinkedHashMap extends LinkedHashMap<String, SoftReference> {

    final BitmapMemoryCache owner;
    private final int maxEntries;

    SoftLinkedHashMap(BitmapMemoryCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
        this.maxEntries = initialCapacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, SoftReference> eldest) {
        return size() > maxEntries;
    }
}
