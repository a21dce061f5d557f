/*
 * Adapts a network ResponseCallback to a PresenterCallback: whatever onModel receives goes to
 * callback.onSuccess and the BaseBean given to onFailure goes to callback.onFail, unchanged and
 * unchecked.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class BankCallback extends ResponseCallback {

    final RedDotListModel model;
    final PresenterCallback callback;

    BankCallback(RedDotListModel model, PresenterCallback callback) {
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
