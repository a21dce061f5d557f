package com.galrono.firstp2p.activity;

import android.content.Context;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.LoginVo;

/**
 * 用户信息（user/info）：保存到本地；充值页同时刷新余额。
 */
public class UserInfoCallback extends RequestManager.RequestListener {

    private final BaseActivity activity;

    public UserInfoCallback(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        if (!(result instanceof LoginVo)) {
            return;
        }
        LoginVo vo = (LoginVo) result;
        vo.save(activity);
        if (activity instanceof RechargeActivity && !activity.isDestory() && vo.getMoney() != null) {
            ((RechargeActivity) activity).balanceText.setText(vo.getMoney() + activity.getString(R.string.yuan));
        }
    }
}
