package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 推送对话框“取消”：关闭对话框。
 */
public class PushCancelListener implements View.OnClickListener {

    private final PushDialogActivity activity;

    public PushCancelListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
