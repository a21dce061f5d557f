/*
 * Main-thread Handler for GesturePWActivity. On any message it calls a() on the gesture view and
 * sets every mini indicator point back to the normal image. It does nothing once the activity is
 * destroyed or the gesture view is null.
 */
package com.galrono.firstp2p.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briletro.cqlp2p.R;

/**
 * 手势输错后延时清除显示的错误手势，并还原上方的小九宫格。
 */
public class ClearGestureHandler extends Handler {

    private final GesturePWActivity activity;

    public ClearGestureHandler(GesturePWActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestory() || activity.gestureView == null) {
            return;
        }
        activity.gestureView.a();
        if (activity.miniPoints != null) {
            for (int i = 0; i < activity.miniPoints.length; i++) {
                activity.miniPoints[i].setImageResource(R.drawable.gesture_top_normal);
            }
        }
    }
}
