/*
 * Handles a click on the relogin button of the session-expired prompt. It matches
 * SessionExpiredCancelListener step for step: it logs out, opens the login screen, closes the
 * dialog, and reports the saved errno and message as a failure. Both buttons therefore finish the
 * request with onFailure.
 */
package com.ixtefen.net;

import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.activity.LoginActivity;

class SessionExpiredReloginListener implements View.OnClickListener {
    final ModelResponseHandler handler;
    final String statusCode;
    final String errorMessage;

    SessionExpiredReloginListener(ModelResponseHandler handler, String statusCode,
                                  String errorMessage) {
        this.handler = handler;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    @Override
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
