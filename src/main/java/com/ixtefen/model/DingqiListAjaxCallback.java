/*
 * Relays the result of DingqiMyListModel.loadListAjax to the presenter. Every parsed model is
 * passed to onSuccess unchanged, with no check on errorMsg. Any failure bean is forwarded to
 * onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingqiListAjaxCallback extends ResponseCallback {

    final DingqiMyListModel model;
    final PresenterCallback callback;

    DingqiListAjaxCallback(DingqiMyListModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode, T model) {
        callback.onSuccess(model);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
