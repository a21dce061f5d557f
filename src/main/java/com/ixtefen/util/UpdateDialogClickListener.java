/*
 * Click handler for the forced-update dialog's only button. It opens the update URL, dismisses the
 * dialog and finishes every activity through ActivityStack.finishAll. It then posts a
 * DismissRunnable that exits the app one second later.
 */
package com.ixtefen.util;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.ixtefen.bean.VersionUpdateBean;

/**
 * Dialog中确认按钮的点击事件.
 */
class UpdateDialogClickListener implements View.OnClickListener {

    final UpdateCheckCallback parent;
    final VersionUpdateBean versionBean;
    final Dialog dialog;

    UpdateDialogClickListener(UpdateCheckCallback _parent, VersionUpdateBean _versionBean, Dialog _dialog) {
        parent = _parent;
        versionBean = _versionBean;
        dialog = _dialog;
    }


    @Override
    public void onClick(View v) {
        GestureSetupHelper.openUpdateUrl(parent.activity, versionBean.updateVersionUrl);
        dialog.dismiss();
        //点击确认后，关闭页面。
        ActivityStack.finishAll();

        // A no-argument Handler binds to the calling thread's looper; since onClick runs on the UI
        // thread, the exit runs there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new DismissRunnable(this), 1000);


    }

}
