/*
 * Relays the /red_dot/cancel reply to the presenter. The parsed model goes to onSuccess unchanged,
 * regardless of errorMsg or errorCode. Any failure bean is forwarded to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class RedDotCancelCallback extends ResponseCallback {

    final RedDotCancelModel model;
    final PresenterCallback callback;

    RedDotCancelCallback( RedDotCancelModel model, PresenterCallback callback ) {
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
