/*
 * Relays the cash-post result from CashModel to the presenter without changes, sending data to
 * onSuccess and the failure bean to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class WithDrawCashCallback extends ResponseCallback {
    final CashModel model;
    final PresenterCallback callback;

    WithDrawCashCallback(CashModel model, PresenterCallback callback) {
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
