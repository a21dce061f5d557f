/*
 * Delivers the /plus/info result to the presenter as a DingtoubaoListBean. It does so only when
 * errorMsg is non-empty according to CommonUtil.isEmpty; when errorMsg is empty, the response is
 * dropped. Failure beans always go to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

class DingtoubaoInfoCallback extends ResponseCallback {

    final DingtoubaoInfoModel model;
    final PresenterCallback callback;

    DingtoubaoInfoCallback( DingtoubaoInfoModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel( String errorMsg, String errorCode, T model ) {
        if (!CommonUtil.isEmpty(errorMsg)) {

            // The cast throws ClassCastException if the parsed model is of another type.
            DingtoubaoListBean data = (DingtoubaoListBean)model ;

            callback.onSuccess( data );
        }
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        callback.onFail( baseBean );
    }
}
