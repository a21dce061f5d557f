/*
 * Relays the /plus_redeem/post result to the presenter. When the DingtoubaoRedeemResultBean holds
 * a non-null account, it first copies that account onto IxteFenApplication. Unlike the purchase
 * callback, it keeps its own Context from construction, so it does not depend on any state held in
 * the model.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class DingtoubaoRedeemCallback extends ResponseCallback {

    final DingtoubaoRedeemModel model;
    final PresenterCallback callback;
    final Context context;

    DingtoubaoRedeemCallback( DingtoubaoRedeemModel model, Context context ,PresenterCallback callback ) {
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode,T model ) {

        // A null model skips the account update but still reaches onSuccess.
        if(model!=null){
            DingtoubaoRedeemResultBean data = (DingtoubaoRedeemResultBean) model;
            if(data.account!=null){
                // The captured context must be an Activity whose Application is an
                // IxteFenApplication, or this cast throws.
                IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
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
