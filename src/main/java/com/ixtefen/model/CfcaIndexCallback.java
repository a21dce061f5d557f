/*
 * Forwards the result of the CFCA index request to the presenter. A parsed model goes to onSuccess
 * and a failure bean goes to onFail; errno, error and the stored model are not used.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class CfcaIndexCallback extends ResponseCallback {
    final CfcaIndexModel model;
    final PresenterCallback presenter;

    CfcaIndexCallback(CfcaIndexModel model, PresenterCallback presenter) {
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
