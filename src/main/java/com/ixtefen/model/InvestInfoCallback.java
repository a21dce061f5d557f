/*
 * Relays the investment info reply, casting t to DingqiMyListBean before onSuccess; failures go
 * straight to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

class InvestInfoCallback extends ResponseCallback {

    final InvestInfoModel model;
    final PresenterCallback callback;

    InvestInfoCallback(InvestInfoModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
        // When CommonUtil.isEmpty(ucfStatus) holds, neither onSuccess nor onFail is called, so the
        // presenter gets no answer for that reply.
        if (!CommonUtil.isEmpty(ucfStatus)) {
            DingqiMyListBean obj = (DingqiMyListBean) t;
            callback.onSuccess(obj);
        }

    }

    @Override
    public void onFailure(BaseBean base) {
        callback.onFail(base);
    }
}
