package com.ixtefen.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixtefen.model.VersionUpdateModel;

/**
 * 版本更新检查, run when the main screens first open and from the about screen: asks the server
 * whether a newer version exists and offers it (UpdateCheckCallback); a forced update leaves the
 * user no choice.
 */
public class GestureSetupHelper {

    /** The optional-update dialog while it is up; its buttons close it. */
    Dialog updateDialog;

    /**
     * Checks for a newer version. manual is a check the user asked for: it always shows the answer,
     * also "up to date"; an automatic check offers an optional update at most once a day.
     */
    public void checkUpdate(Activity activity, boolean manual) {
        new VersionUpdateModel().checkVersionUpdate(activity, new UpdateCheckCallback(this, activity, manual));
    }

    /** The check run when the main screen starts. */
    public void start(Activity activity, boolean manual) {
        checkUpdate(activity, manual);
    }

    /** The check run when the gesture screen opens first. */
    public void show(Activity activity, boolean manual) {
        checkUpdate(activity, manual);
    }

    /** Opens the new version's download page in the browser. */
    static void openUpdateUrl(Activity activity, String url) {
        if (CommonUtil.isEmpty(url)) {
            CommonUtil.showToast(activity, "下载地址无效");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonUtil.showToast(activity, "未找到可以打开下载地址的应用");
        }
    }
}
