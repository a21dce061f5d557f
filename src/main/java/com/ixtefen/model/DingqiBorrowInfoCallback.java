/*
 * Relays the result of DingqiInvestModel.loadBorrowInfo to the presenter. The parsed model goes to
 * onSuccess as it is, whatever errorMsg and errorCode hold. Any failure bean goes directly to
 * onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingqiBorrowInfoCallback extends ResponseCallback {

    final DingqiInvestModel model;
    final PresenterCallback callback;

    DingqiBorrowInfoCallback( DingqiInvestModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode, T model ) {
        callback.onSuccess( model );
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        callback.onFail( baseBean );
    }
}
