/*
 * Completes a successful login. It saves the LoginVo, marks the user as logged in, raises the
 * login count and logs an analytics event, then routes by how LoginActivity was opened. Password
 * verification just returns RESULT_OK. Otherwise the next screen is always GesturePWActivity,
 * which carries either the follow-up screen and its parameters or a flag to go to the main page.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录结果：保存用户数据；验证密码模式下返回 RESULT_OK；
 * 否则带着 Investment_Marks 继续投资流程（经手势页），或进入手势设置页，然后关闭登录页。
 */
public class LoginResponseHandler extends RequestManager.RequestListener {

    private final LoginActivity activity;

    public LoginResponseHandler(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (!(result instanceof LoginVo) || activity.isDestory()) {
            return;
        }
        LoginVo vo = (LoginVo) result;
        vo.save(activity);
        AppPreferences prefs = AppPreferences.getInstance(activity);
        prefs.setLoginStatus(1);
        // The count is read and then written back, so for example 3 becomes 4.
        prefs.setLoginCount(prefs.getLoginCount() + 1);
        MobileApplication.instance.setLogoutFlag(true);
        MobclickAgent.onEvent(activity, "loginsuccess");

        if (activity.verifyPassword) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, GesturePWActivity.class);
        if (!StringUtils.isEmpty(activity.investmentMarks)) {
            // 继续投资：未实名先实名认证，已实名回到首页由首页继续
            Class<?> next = vo.getIdcard_passed() == 1 ? TabMainActivity.class : AuthenticationActivity.class;
            Bundle bundle = new Bundle();
            // Class is Serializable, so the target screen itself travels in the bundle under
            // key_nextactivity. Params are added only when present.
            bundle.putSerializable("key_nextactivity", next);
            if (activity.transmissionParams != null) {
                bundle.putSerializable("key_activityparam", activity.transmissionParams);
            }
            intent.putExtras(bundle);
        } else {
            // Without Investment_Marks the gesture page is told to force the main page. from_key
            // is passed only when it is non-empty.
            intent.putExtra("key_forcegotomain", true);
            if (!StringUtils.isEmpty(activity.fromKey)) {
                intent.putExtra("from_key", activity.fromKey);
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
