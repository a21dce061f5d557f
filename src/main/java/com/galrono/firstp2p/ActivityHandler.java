/*
 * Main-thread Handler owned by one BaseActivity that turns RequestManager failure messages into
 * screen actions. MSG_ERROR closes the loading dialog and toasts the message object's text if
 * there is one. MSG_TOKEN_LOST closes it, logs out through MobileApplication and opens
 * LoginActivity. Every other what value is ignored.
 */
package com.galrono.firstp2p;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galrono.firstp2p.activity.LoginActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 界面的公共 Handler：处理网络请求的失败消息（关闭加载框、提示），
 * 会话失效时退出登录并打开登录页。
 */
public class ActivityHandler extends Handler {

    private final BaseActivity activity;

    public ActivityHandler(BaseActivity activity) {
        // Tied to the main looper so toasts and startActivity run on the UI thread, whatever
        // thread posts the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isDestory()) {
            return;
        }
        switch (msg.what) {
            case RequestManager.MSG_ERROR:
                ActivityUtils.dismissLoading();
                if (msg.obj != null) {
                    activity.showToast(msg.obj.toString());
                }
                break;
            case RequestManager.MSG_TOKEN_LOST:
                ActivityUtils.dismissLoading();
                MobileApplication.instance.logout(activity, false);
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("key_istokenlose", true);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
