/*
 * Controller for the gesture page that handles only MSG_CLOSE. It finishes GesturePWActivity
 * unless the activity is already destroyed, and ignores every other message code.
 */
package com.galrono.firstp2p.activity;

import android.os.Message;

import com.galrono.firstp2p.controller.ActivityController;

/**
 * 手势页的控制器：MSG_CLOSE 关闭手势页（如别处已完成登录）。
 */
public class GestureRegisterCallback extends ActivityController {

    public static final int MSG_CLOSE = 1;

    private final GesturePWActivity activity;

    public GestureRegisterCallback(GesturePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction(Message msg) {
        if (msg.what == MSG_CLOSE && !activity.isDestory()) {
            activity.finish();
        }
    }
}
