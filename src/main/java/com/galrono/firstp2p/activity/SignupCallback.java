package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 注册信息检查（user/signup_check）通过后，请用户确认手机号。
 */
public class SignupCallback extends RequestManager.RequestListener {

    private final RegistActivity activity;

    public SignupCallback(RegistActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (!activity.isDestory()) {
            activity.showVerifyDialog();
        }
    }
}
