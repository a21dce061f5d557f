/*
 * Handles a click on the session-expired prompt. It logs out through the application object,
 * starts the login activity with the handler's context, closes the loading dialog, and then
 * reports a failure bean built from the errno and message captured when the prompt was shown.
 */
package com.ixtefen.net;

import android.view.View;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.view.activity.LoginActivity;

class SessionExpiredCancelListener implements View.OnClickListener {
    final ModelResponseHandler handler;
    final String statusCode;
    final String errorMessage;

    SessionExpiredCancelListener(ModelResponseHandler handler, String statusCode,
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
