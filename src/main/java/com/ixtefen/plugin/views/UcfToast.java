package com.ixtefen.plugin.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.plugin.utils.ResourceLookup;

/**
 * The wallet's toast: the text on the wallet's own toast layout (qb_melnetec_toast, text view
 * tv_content) in the middle of the screen; a plain toast when that layout is not there.
 */
public class UcfToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        int layoutId = ResourceLookup.getLayoutId(context, "qb_melnetec_toast");
        if (layoutId == 0) {
            return Toast.makeText(context, text, duration);
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = (TextView) view.findViewById(ResourceLookup.getIdByName(context, "tv_content"));
        if (textView == null) {
            return Toast.makeText(context, text, duration);
        }
        textView.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
