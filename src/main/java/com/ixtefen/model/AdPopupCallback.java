/*
 * Adapts the network ResponseCallback to a PresenterCallback for the ad pop-up request. A parsed
 * model is passed to onSuccess unchanged, whatever errorMsg and errorCode hold. A failure bean is
 * passed straight to onFail, with no filtering either way.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class AdPopupCallback extends ResponseCallback {

    final AdModel model;
    final PresenterCallback callback;

    AdPopupCallback( AdModel model, PresenterCallback callback ) {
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
