/*
 * Handles a click on the session-conflict prompt. It logs the user out through the application
 * object, then starts the login screen with the handler's context. It then closes the loading
 * dialog and sends the callback a failure bean carrying the original errno and message, which ends
 * the request for the caller.
 */
package com.ixtefen.net;

import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.activity.LoginActivity;

class SessionConflictCancelListener implements View.OnClickListener {
    final ModelResponseHandler handler;
    final String statusCode;
    final String errorMessage;

    SessionConflictCancelListener(ModelResponseHandler handler, String statusCode,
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
