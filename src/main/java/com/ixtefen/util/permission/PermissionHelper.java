package com.ixtefen.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.ixtefen.view.activity.HelpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: asks for runtime permissions from anywhere, a context being enough. The system dialog
 * is hosted by HelpActivity, which hands the answer back through {@link #handleResult}; the
 * callback given with the request then hears which permissions were granted.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        /** All asked permissions were granted. */
        void onGranted();

        /** At least one was refused; denied lists those. */
        void onDenied(List<String> denied);
    }

    private static PermissionHelper instance;

    private final SparseArray<PermissionCallback> pending = new SparseArray<PermissionCallback>();
    private int nextRequestCode = 42;

    private PermissionHelper() {
    }

    public static synchronized PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Asks for the permissions not granted yet; when all are granted already (or the system has
     * no runtime permissions) the callback hears at once.
     */
    public synchronized void request(Context context, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("permissions", missing.toArray(new String[0]));
        intent.putExtra("requestCode", requestCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The system's answer to a request, passed on by HelpActivity. */
    public synchronized void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && permissions.length > 0) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }
}
