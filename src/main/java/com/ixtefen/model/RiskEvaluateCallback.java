/*
 * Relays a risk evaluation result to the presenter's onSuccess unchanged. Failures are dropped, so
 * the presenter never receives onFail from this callback and must not wait for one.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class RiskEvaluateCallback extends ResponseCallback {

    final RiskEvaluateModel model;
    final PresenterCallback callback;

    RiskEvaluateCallback( RiskEvaluateModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel( String errorMsg, String errorCode, T model ) {
        callback.onSuccess( model );
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        // 失败时不回调
    }
}
