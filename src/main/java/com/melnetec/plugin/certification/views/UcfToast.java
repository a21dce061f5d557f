package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** The plugin's toast: a short message shown in the middle of the screen. */
public class UcfToast {

    public static Toast makeText(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
