/*
 * Forwards a DepositModel response to the presenter without changes, calling onSuccess with the
 * data or onFail with the failure bean; the model reference is only stored.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class CallbackForwardF extends ResponseCallback {
    final DepositModel model;
    final PresenterCallback callback;

    CallbackForwardF(DepositModel model, PresenterCallback callback) {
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
