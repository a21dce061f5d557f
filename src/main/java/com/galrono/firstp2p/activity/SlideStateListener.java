package com.galrono.firstp2p.activity;

import android.content.Intent;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.view.SlideController;

/**
 * 手势密码开关：打开时进入设置手势页；关闭前先验证登录密码（结果在请求码 4 关闭手势）。
 */
public class SlideStateListener implements SlideController.SlideListener {

    private final GesturePWSettingActivity activity;

    public SlideStateListener(GesturePWSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlide(boolean on) {
        if (on) {
            Intent intent = new Intent(activity, GesturePWActivity.class);
            intent.putExtra("from_key", activity.getClassName());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("isVerifyPassword", true);
            intent.putExtra("key_needgesture", true);
            intent.putExtra("from_key", activity.getClassName());
            activity.startActivityForResult(intent, 4);
            activity.overridePendingTransition(R.anim.login_in_anim, 0);
        }
    }
}
