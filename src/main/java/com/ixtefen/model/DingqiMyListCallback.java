/*
 * Delivers the result of DingqiMyListModel.loadMyList to the presenter as a DingqiMyListBean. It
 * does so only when CommonUtil.isEmpty reports errorMsg as non-empty; when errorMsg is empty,
 * nothing is reported to the presenter. Failures always go to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

/**
 * 我的定期
 */
class DingqiMyListCallback extends ResponseCallback {

    final DingqiMyListModel model;
    final PresenterCallback callback;

    DingqiMyListCallback( DingqiMyListModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode, T model ) {
        if (!CommonUtil.isEmpty(errorMsg)) {
            // The cast throws ClassCastException if the parsed model is not a DingqiMyListBean.
            DingqiMyListBean data = (DingqiMyListBean)model ;
            callback.onSuccess( data );
        }
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        callback.onFail( baseBean );
    }
}
