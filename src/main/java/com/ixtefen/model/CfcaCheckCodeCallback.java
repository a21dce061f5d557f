/*
 * Passes the result of the code-check request to the presenter. onModel sends only the data to
 * onSuccess, and onFailure sends the failure bean to onFail; errno and error are dropped, and the
 * stored model is not read here.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class CfcaCheckCodeCallback extends ResponseCallback {
    final CfcaCodeModel model;
    final PresenterCallback presenter;

    CfcaCheckCodeCallback(CfcaCodeModel model, PresenterCallback presenter) {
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
