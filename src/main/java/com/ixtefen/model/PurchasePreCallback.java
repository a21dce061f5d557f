/*
 * Relays the /plus_pre/expect result to the presenter. Whatever parsed model arrives goes to
 * onSuccess, with no check on errorMsg. Failure beans go to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class PurchasePreCallback extends ResponseCallback {

    final PurchasePreModel model;
    final PresenterCallback callback;

    PurchasePreCallback( PurchasePreModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode,T model ) {
            callback.onSuccess( model );
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        callback.onFail( baseBean );
    }
}
