/*
 * Handles the confirm button of the evaluation prompt. A click opens the evaluation web page when
 * the user has a token, or the login screen when not. It can then close the activity that showed
 * the dialog.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.WebViewActivity;

class EvaluateDialogClickListener implements View.OnClickListener {
    final Context context;
    //测评后是否需要finish弹窗的activity
    final boolean finishAfterClick;
    final EvaluateResultManager owner;

    EvaluateDialogClickListener(EvaluateResultManager owner, Context context, boolean finishAfterClick) {
        this.owner = owner;
        this.context = context;
        this.finishAfterClick = finishAfterClick;
    }

    @Override
    public void onClick(View v) {
        // A token means the user is signed in, so the evaluation page can open directly; the
        // fromEvaluate flag goes to the web view through the bundle.
        if (IxteFenApplication.getInstance().hasToken()) {
            String url = ApiUrls.getH5Host() + "/evaluate/start";
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromEvaluate", true);
            WebViewActivity.LaunchSelf(context, url.trim(), "", bundle);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
        // The finish only runs when the context really is an Activity, so a non-Activity context
        // is never cast.
        if(finishAfterClick&&context instanceof Activity){
            ((Activity)context).finish();
        }
    }
}
