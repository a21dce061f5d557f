package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 验证码已发送：进入输入验证码页（结果 993 表示注册完成）。
 */
public class SendCodeCallback extends RequestManager.RequestListener {

    private final RegistActivity activity;

    public SendCodeCallback(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (activity.isDestory()) {
            return;
        }
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("username", activity.username);
        intent.putExtra("password", activity.password);
        intent.putExtra("email", activity.email);
        intent.putExtra("phone", activity.phone);
        intent.putExtra("invitecode", activity.inviteCode);
        activity.startActivityForResult(intent, 992);
    }
}
