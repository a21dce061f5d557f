/*
 * Forwards the wealth request result from WealthModel to the presenter. Each method skips the call
 * when no callback was given, so a null presenter callback is allowed for this request.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class WealthCallback extends ResponseCallback {
    final WealthModel model;
    final PresenterCallback callback;

    WealthCallback(WealthModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String requestTag, String interfaceTag, T data) {
        if (null != callback)
            callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        if (null != callback)
            callback.onFail(baseBean);
    }
}
