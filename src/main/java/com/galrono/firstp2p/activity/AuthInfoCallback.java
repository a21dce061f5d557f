/*
 * Handles a finished real-name verification: it picks the name and id number, then stores them in
 * config and AppPreferences with the verified flags. While the page is alive it then routes to the
 * bank card page or the result page and closes the verification page.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.AuthInfoVo;

/**
 * 实名认证通过：记下姓名、身份证号和认证状态；带着投资或充值、提现的来源时进入绑卡页继续，
 * 否则显示认证结果页；然后关闭认证页。
 */
public class AuthInfoCallback extends RequestManager.RequestListener {

    private final AuthenticationActivity activity;

    public AuthInfoCallback(AuthenticationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        // Values typed on the page are used unless the result carries a non-empty name or id
        // number, which then wins field by field.
        String name = activity.personName;
        String idno = activity.personIdNo;
        if (result instanceof AuthInfoVo) {
            AuthInfoVo vo = (AuthInfoVo) result;
            if (!StringUtils.isEmpty(vo.getName())) {
                name = vo.getName();
            }
            if (!StringUtils.isEmpty(vo.getIdno())) {
                idno = vo.getIdno();
            }
        }
        MobileApplication app = MobileApplication.instance;
        if (app != null) {
            app.clearTrueName();
            app.clearIdNo();
        }
        CodecUtils.putString(activity, "config", "key_usertruename", name);
        CodecUtils.putString(activity, "config", "idno", idno);
        CodecUtils.putInt(activity, "config", "idcard_passed", 1);
        AppPreferences.getInstance(activity).setTrueName(name);
        AppPreferences.getInstance(activity).setAuthState(1);
        // The stored state survives a destroyed page; only the navigation is skipped.
        if (activity.isDestory()) {
            return;
        }
        Intent intent;
        // transmissionData wins when non-empty; for example, an empty transmissionData with a
        // non-empty rechargeOrWithdrawFlag routes to the bank card page with that flag as the
        // source.
        String source = !StringUtils.isEmpty(activity.transmissionData) ? activity.transmissionData
                : activity.rechargeOrWithdrawFlag;
        if (!StringUtils.isEmpty(source)) {
            intent = new Intent(activity, SetWithdrawalsBankCardActivity.class);
            Bundle bundle = new Bundle();
            // extraParams, when present, replaces the source: the bundle then carries only
            // key_activityparam and no Investment_Marks.
            if (activity.extraParams != null) {
                bundle.putSerializable("key_activityparam", activity.extraParams);
            } else {
                bundle.putString("Investment_Marks", source);
            }
            intent.putExtras(bundle);
        } else {
            intent = new Intent(activity, AuthenticationFinishActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
