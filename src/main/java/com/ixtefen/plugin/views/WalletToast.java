package com.ixtefen.plugin.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short wallet toast with a message; an empty message shows nothing.
 */
public class WalletToast {

    public static void makeText(Context context, String message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        UcfToast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
