/*
 * Passes the deposit-authorization result from DepositAuthModel to the presenter unchanged,
 * success to onSuccess and failure to onFail. The model is kept only as a field.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class DepositAuthCallback extends ResponseCallback {
    final DepositAuthModel model;
    final PresenterCallback callback;

    DepositAuthCallback(DepositAuthModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String requestTag, String interfaceTag, T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
