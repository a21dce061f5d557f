/*
 * Hands the invite code reply on: t goes to callback.onSuccess, and a failure's BaseBean goes to
 * callback.onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class InviteCodeCallback extends ResponseCallback {
    final InviteCodeModel model;
    final PresenterCallback callback;

    InviteCodeCallback(InviteCodeModel model, PresenterCallback callback) {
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
