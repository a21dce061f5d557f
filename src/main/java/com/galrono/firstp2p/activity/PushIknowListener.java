package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.view.View;

/**
 * 推送对话框“我知道了”：把推送内容交给首页处理（如打开标的详情），然后关闭对话框。
 */
public class PushIknowListener implements View.OnClickListener {

    private final PushDialogActivity activity;

    public PushIknowListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.customContent != null && activity.customContent.length() > 0) {
            Intent intent = new Intent(activity, TabMainActivity.class);
            intent.putExtra("isNotify", true);
            intent.putExtra("message", activity.message);
            intent.putExtra("customContentString", activity.customContent);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
