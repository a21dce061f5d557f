/*
 * Button handlers for the optional-update confirm dialog. Both buttons dismiss the dialog held in
 * the parent's updateChecker.updateDialog. Confirm also opens the bean's update URL through
 * GestureSetupHelper.openUpdateUrl.
 */
package com.ixtefen.util;

import com.ixtefen.bean.VersionUpdateBean;

/**
 * Dialog中确认/取消按钮的Action.
 */
class UpdateDialogActions implements DialogUtils.ButtonCallback {

    final UpdateCheckCallback parent;
    final VersionUpdateBean versionBean;

    UpdateDialogActions(UpdateCheckCallback _parent, VersionUpdateBean _versionBean) {
        parent = _parent;
        versionBean = _versionBean;
    }


    @Override
    public void onConfirm(int index) {
        // This relies on UpdateCheckCallback having assigned updateDialog before showing the
        // dialog.
        parent.updateChecker.updateDialog.dismiss();
        GestureSetupHelper.openUpdateUrl(parent.activity, versionBean.updateVersionUrl);
    }


    @Override
    public void onCancel(int index) {
        parent.updateChecker.updateDialog.dismiss();
    }
}
