/*
 * Relays the version-check reply from VersionUpdateModel to the presenter as is, calling onSuccess
 * with the decoded data or onFail with the failure bean.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class VersionUpdateCallback extends ResponseCallback {
    final VersionUpdateModel model;
    final PresenterCallback callback;

    VersionUpdateCallback(VersionUpdateModel model, PresenterCallback callback) {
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
