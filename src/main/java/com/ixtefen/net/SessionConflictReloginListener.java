/*
 * Handles a click on the relogin button of the session-conflict prompt. Its body does the same as
 * SessionConflictCancelListener: it logs out, opens the login screen, closes the dialog, and
 * reports the stored errno and message as a failure, so both buttons end the request the same way.
 */
package com.ixtefen.net;

import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.activity.LoginActivity;

class SessionConflictReloginListener implements View.OnClickListener {
    final ModelResponseHandler handler;
    final String statusCode;
    final String errorMessage;

    SessionConflictReloginListener(ModelResponseHandler handler, String statusCode,
                                   String errorMessage) {
        this.handler = handler;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public void onClick(View v) {
        ((IxteFenApplication) IxteFenApplication.getAppContext()).logoutAndRestart();
        LoginActivity.LaunchSelf(handler.context);
        BaseBean failureBean = new BaseBean();
        failureBean.setRespStatusCode(statusCode);
        failureBean.setRespErrorMsg(errorMessage);
        handler.dialogCloser.closeDialog();
        handler.callback.onFailure(failureBean);
    }
}
