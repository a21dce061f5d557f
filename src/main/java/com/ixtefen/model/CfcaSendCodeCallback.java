/*
 * Forwards the outcome of the send-code request to the presenter. Parsed data goes to onSuccess
 * and failure beans go to onFail, while errno, error and the model reference stored here are
 * ignored.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class CfcaSendCodeCallback extends ResponseCallback {
    final CfcaCodeModel model;
    final PresenterCallback presenter;

    CfcaSendCodeCallback(CfcaCodeModel model, PresenterCallback presenter) {
        this.model = model;
        this.presenter = presenter;
    }

    @Override
    public <T> void onModel(String errno, String error, T data) {
        this.presenter.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean failureBean) {
        this.presenter.onFail(failureBean);
    }
}
