package com.ixtefen.plugin.utils;

import android.graphics.Bitmap;

import com.ixtefen.util.ImageDiskCache;

import java.io.File;
import java.util.Arrays;

/**
 * The wallet's picture cache on disk: one PNG per url in the app's cache folder ("wallet_images"),
 * named after the url's hash. When the folder passes MAX_FILES, the oldest files (by last use)
 * are removed down to 60% of it.
 */
class DiskCache extends ImageDiskCache {

    static final int MAX_FILES = 200;

    DiskCache() {
        super("wallet_images");
    }

    @Override
    protected File fileFor(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    Bitmap get(String url) {
        return getBitmap(url);
    }

    synchronized void put(String url, Bitmap bitmap) {
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        trim();
        putBitmap(url, bitmap);
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null || files.length < MAX_FILES) {
            return;
        }
        Arrays.sort(files, new FileModifiedComparator(this));
        int remove = files.length - MAX_FILES * 6 / 10;
        for (int i = 0; i < remove; i++) {
            files[i].delete();
        }
    }
}
