/*
 * Passes the outcome of DingqiMyListModel.loadHistory to the presenter. The parsed model reaches
 * onSuccess unchanged, regardless of errorMsg or errorCode. A failure bean is forwarded as it is
 * to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

/**
 * 定期历史
 */
class DingqiHistoryCallback extends ResponseCallback {

    final DingqiMyListModel model;
    final PresenterCallback callback;

    DingqiHistoryCallback(DingqiMyListModel model, PresenterCallback callback) {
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
