/*
 * Runnable for RegistActivity that focuses the username field and asks for the keyboard. It
 * returns early if the activity is destroyed or the field is null.
 */
package com.galrono.firstp2p.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * 注册页打开后让用户名输入框获得焦点并弹出键盘。
 */
public class InitRunnable implements Runnable {

    private final RegistActivity activity;

    public InitRunnable(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestory() || activity.usernameInput == null) {
            return;
        }
        activity.usernameInput.requestFocus();
        if (activity.inputMethodManager != null) {
            // SHOW_IMPLICIT is a non-forced request, so the system may decline to show the
            // keyboard.
            activity.inputMethodManager.showSoftInput(activity.usernameInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
