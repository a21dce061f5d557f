/*
 * Forwards the login reply: the object onModel gets goes to callback.onSuccess, and a failure's
 * BaseBean goes to callback.onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class LoginCallback extends ResponseCallback {
    final LoginModel model;
    final PresenterCallback callback;

    LoginCallback(LoginModel model, PresenterCallback callback) {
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
