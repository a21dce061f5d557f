/*
 * Dialog shown after too many wrong gestures. show resets the stored gesture state first, then
 * displays the dialog unless the activity's state is already saved. Its only button opens
 * LoginActivity with key_istokenlose set and finishes the current screen.
 */
package com.galrono.firstp2p.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.RootActivity;
import com.galrono.firstp2p.activity.LoginActivity;

/**
 * 手势密码输错次数用完：清除手势密码，提示重新登录。
 */
public class GestureErrorDialog extends DialogFragment {

    private RootActivity activity;

    public static GestureErrorDialog getInstance(Activity activity) {
        GestureErrorDialog d = new GestureErrorDialog();
        // Back presses and outside taps cannot dismiss it; the only way out is the relogin button.
        d.setCancelable(false);
        return d;
    }

    public void show(FragmentManager manager, String tag, RootActivity activity) {
        this.activity = activity;
        AppPreferences prefs = AppPreferences.getInstance(activity);
        // The reset runs before the saved-state check, so the gesture is cleared even when the
        // dialog is skipped: status 1 (off), an empty password and a wrong count of 0.
        prefs.setGestureStatus(1);
        prefs.setGesturePassword("");
        prefs.setWrongCount(0);
        // Showing after state is saved would throw IllegalStateException, so the dialog is skipped
        // in that case.
        if (!activity.isSaveInstanceState()) {
            show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("手势密码已失效")
                .setMessage("手势密码错误次数过多，请重新登录")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Falls back to the host activity when the field is null, for example
                        // after the fragment is recreated.
                        Activity a = activity != null ? activity : getActivity();
                        if (a != null) {
                            Intent intent = new Intent(a, LoginActivity.class);
                            intent.putExtra("key_istokenlose", true);
                            a.startActivity(intent);
                            // Finishing removes the current screen from the back stack, so backing
                            // out of login does not return to it.
                            a.finish();
                        }
                    }
                }).create();
    }
}
