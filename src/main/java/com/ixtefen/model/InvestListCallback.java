/*
 * Passes the list reply through: t goes to callback.onSuccess and a failure's BaseBean goes to
 * callback.onFail, unchanged.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class InvestListCallback extends ResponseCallback {
    final InvestModel model;
    final PresenterCallback callback;

    InvestListCallback(InvestModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onFailure(BaseBean base) {
        callback.onFail(base);
    }

}
