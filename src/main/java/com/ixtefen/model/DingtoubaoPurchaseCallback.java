/*
 * Relays the /plus_pre/post purchase result to the presenter. When the parsed
 * DingtoubaoPurchaseResultBean carries a non-null account, it first stores that account on
 * IxteFenApplication. It gets the Activity from the owning model's context field, so that field
 * must be set before the response arrives.
 */
package com.ixtefen.model;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingtoubaoPurchaseCallback extends ResponseCallback {

    final DingtoubaoPurchaseModel model;
    final PresenterCallback callback;

    DingtoubaoPurchaseCallback( DingtoubaoPurchaseModel model, PresenterCallback callback ) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode,T model ) {
        // A null model skips the account update but is still passed to onSuccess.
        if(model!=null){
            DingtoubaoPurchaseResultBean data = (DingtoubaoPurchaseResultBean) model;
            if(data.account!=null){
                // this.model is required here because the method parameter named model shadows the
                // field. The cast needs the stored context to be an Activity.
                IxteFenApplication app = (IxteFenApplication) ((Activity) this.model.context).getApplication();
                app.setAccount(data.account);
            }
        }
        callback.onSuccess( model );
    }

    @Override
    public void onFailure( BaseBean baseBean ) {
        callback.onFail( baseBean );
    }
}
