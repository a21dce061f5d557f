// Stand-in for the umeng push SDK's UTrack (an outside push service no Maven registry serves):
// message clicks are counted locally, nothing is reported over the network.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }

    private static UTrack instance;
    private int clickCount;

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage message) {
        if (message != null) {
            clickCount++;
        }
    }

    public synchronized int getClickCount() {
        return clickCount;
    }
}
