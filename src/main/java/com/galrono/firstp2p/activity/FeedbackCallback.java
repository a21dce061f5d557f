/*
 * Runs after feedback is submitted. It dismisses loading, and if the page is still alive it builds
 * confirm dialog 11 with the activity as context and last argument, stores it in activity.dialog
 * and shows it.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;

/**
 * 意见反馈已提交：提示成功（确认框编号 11）。
 */
public class FeedbackCallback extends RequestManager.RequestListener {

    private final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        if (activity.isDestory()) {
            return;
        }
        activity.dialog = ActivityUtils.createConfirmDialog(activity, 11, "提示", "提交成功，感谢您的反馈！", activity);
        activity.dialog.show();
    }
}
