/*
 * Handles the response to a version check. On success with a VersionUpdateBean, it shows a
 * forced-update dialog, shows an optional-update confirm dialog, or shows nothing. On failure it
 * toasts the server's error message. The forced dialog is a non-cancelable Dialog whose button is
 * an UpdateDialogClickListener. The optional dialog is stored in the GestureSetupHelper's
 * updateDialog field, where UpdateDialogActions later dismisses it. manualCheck marks a check the
 * user asked for: it skips the once-per-day limit and toasts when the app is already current.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.VersionUpdateBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.customviews.DialogContentView;

/**
 * 检查版本更新的回调逻辑.
 */
class UpdateCheckCallback implements PresenterCallback {
    final GestureSetupHelper updateChecker;
    final Activity activity;
    final boolean manualCheck;


    UpdateCheckCallback(GestureSetupHelper gestureChecker, Activity _activity, boolean manual) {
        updateChecker = gestureChecker;
        activity = _activity;
        manualCheck = manual;
    }

    @Override
    public <T> void onSuccess(T object) {
        if (object instanceof VersionUpdateBean) {
            VersionUpdateBean bean = (VersionUpdateBean) object;


            // A value of 1 means a newer version exists; the application's gesture-verified flag
            // is set true here and false in the else branch.
            if (bean.isNewUpdateVersion == 1) {
                IxteFenApplication.getInstance().setGestureVerified(true);

                if (bean.isForceUpdateVersion == 1) {
                    final Dialog dialog = new Dialog(activity, R.style.noTitleDialog);
                    DialogContentView content = new DialogContentView(activity);
                    content.setTitle("发现新版本");
                    content.setMessage(bean.version_tip);
                    content.setOkListener(new UpdateDialogClickListener(this, bean, dialog), "更新");
                    dialog.setContentView(content.getView());
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (TextUtils.equals(bean.show_version_tip, "1") || manualCheck) {
                    // 自动检查时，已记录过相同标记的不再弹出
                    if (manualCheck
                            || !TextUtils.equals((String) PreferenceUtil.get(activity, PreferenceConfig.KEY_UPDATE_TIP_DATE, ""), CommonUtil.getCurrentDate())) {
                        // Stores today's date, so a later automatic check on the same day finds a
                        // match and returns at the else branch without a dialog. A manual check
                        // still rewrites the date and always shows the dialog.
                        PreferenceUtil.put(activity, PreferenceConfig.KEY_UPDATE_TIP_DATE, CommonUtil.getCurrentDate());
                    } else {
                        return;
                    }

                    // Kept on updateChecker rather than in a local variable, because
                    // UpdateDialogActions dismisses the dialog through that same field.
                    updateChecker.updateDialog = DialogUtils.showConfirmDialog(activity, 0, "发现新版本", bean.version_tip, new UpdateDialogActions(this, bean));
                    updateChecker.updateDialog.setCancelable(false);
                    updateChecker.updateDialog.show();
                }
            } else {
                IxteFenApplication.getInstance().setGestureVerified(false);
                if (manualCheck) {
                    // 已经是新版本了
                    CommonUtil.showToast(activity, "当前已经是最新版本");
                }
            }


        }
    }


    @Override
    public <T> void onFail(T object) {
        // A failure object that is not a BaseBean is ignored, with no message shown.
        if (object instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) object;
            CommonUtil.showToast(activity, baseBean.getRespErrorMsg());
        }
    }
}
