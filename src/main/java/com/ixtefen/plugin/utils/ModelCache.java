package com.ixtefen.plugin.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.plugin.model.WalletGateModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

/**
 * Keeps the last wallet gate answer per key (merchantId-userId) as JSON in the app's files
 * folder, so the wallet home can show it at once on the next visit.
 */
public class ModelCache {

    private static final String DIR = "wallet_cache";

    private static File fileFor(Context context, String key) {
        String name;
        try {
            name = URLEncoder.encode(key == null ? "" : key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            name = String.valueOf(key);
        }
        return new File(new File(context.getFilesDir(), DIR), name + ".json");
    }

    /**
     * The model saved under key, or null when none was saved or it can no longer be read.
     */
    public static WalletGateModel get(Context context, String key) {
        File file = fileFor(context, key);
        if (!file.isFile()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return new Gson().fromJson(reader, WalletGateModel.class);
        } catch (Exception e) {
            // A damaged cache is dropped; the next answer replaces it.
            file.delete();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    public static void save(Context context, WalletGateModel model, String key) throws IOException {
        File file = fileFor(context, key);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
        try {
            new Gson().toJson(model, writer);
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
    }
}
