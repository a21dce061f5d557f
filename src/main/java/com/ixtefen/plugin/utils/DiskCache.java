package com.ixtefen.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.IxteFenApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The wallet's picture cache on disk: one PNG per url in the app's cache folder ("wallet_images"),
 * named after the url's hash. When the folder passes MAX_FILES, the oldest files (by last use)
 * are removed down to 60% of it.
 */
class DiskCache {

    static final int MAX_FILES = 200;

    private final File dir;

    DiskCache() {
        Context context = IxteFenApplication.getAppContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        dir = new File(base, "wallet_images");
    }

    private File fileFor(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    Bitmap get(String url) {
        File file = fileFor(url);
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            // An unreadable file is dropped so the picture is fetched again.
            file.delete();
        } else {
            file.setLastModified(System.currentTimeMillis());
        }
        return bitmap;
    }

    synchronized void put(String url, Bitmap bitmap) {
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        trim();
        File file = fileFor(url);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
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
