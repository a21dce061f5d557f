/*
 * Relays the /tender/detail response to the presenter. The parsed model goes to onSuccess
 * unchanged, whatever errorMsg and errorCode hold. Any failure bean goes to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class TenderDetailCallback extends ResponseCallback {

    final TenderDetailModel model;
    final PresenterCallback callback;

    TenderDetailCallback( TenderDetailModel model, PresenterCallback callback ) {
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
