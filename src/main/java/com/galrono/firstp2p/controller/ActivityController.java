/*
 * Main-thread Handler that screens subclass by overriding doAction; messages sent from any thread
 * reach doAction on the main looper.
 */
package com.galrono.firstp2p.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 界面控制器：界面登记到 MobileApplication 后，别的界面通过它给该界面发消息。
 */
public class ActivityController extends Handler {

    /** 切换首页标签：arg1 为标签序号，arg2 为 1 时表示需要手势验证 */
    public static final int MSG_SWITCH_TAB = 5;

    public ActivityController() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        doAction(msg);
    }

    /** 处理发给该界面的消息 */
    public void doAction(Message msg) {
    }

    public void sendMessage(int what, int arg1) {
        // arg2 is always 0 here; use switchTab when arg2 carries meaning.
        sendMessage(obtainMessage(what, arg1, 0));
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(obtainMessage(what, obj));
    }

    public void switchTab(int index, boolean needGesture) {
        // e.g. switchTab(2, true) sends what 5 with arg1 2 and arg2 1.
        sendMessage(obtainMessage(MSG_SWITCH_TAB, index, needGesture ? 1 : 0));
    }
}
