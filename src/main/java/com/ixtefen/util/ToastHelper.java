package com.ixtefen.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time for a screen: a new message replaces the one still showing.
 */
public class ToastHelper {

    private final Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show(int resId) {
        show(context.getString(resId));
    }
}
