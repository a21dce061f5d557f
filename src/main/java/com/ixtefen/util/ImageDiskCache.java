package com.ixtefen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.IxteFenApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片磁盘缓存: pictures by url in the app's cache folder ("images"), one PNG file per url, named
 * by the url's MD5. Subclasses may use another folder and file naming.
 */
public class ImageDiskCache {

    protected final File dir;

    ImageDiskCache() {
        this("images");
    }

    protected ImageDiskCache(String folder) {
        Context context = IxteFenApplication.getAppContext();
        File base = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        dir = new File(base, folder);
    }

    protected File fileFor(String url) {
        return new File(dir, Md5Util.md5(url) + ".png");
    }

    protected Bitmap getBitmap(String url) {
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

    protected synchronized void putBitmap(String url, Bitmap bitmap) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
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

    String getCacheDir() {
        return dir.getAbsolutePath();
    }
}
