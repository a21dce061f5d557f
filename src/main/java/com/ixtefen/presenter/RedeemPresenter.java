/*
 * Checks a redemption amount, hands it to the model with this presenter as the callback, and on
 * success opens the result screen with the returned object before closing the current screen. The
 * context must be an Activity, since onSuccess and closePage cast it.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.model.DingtoubaoRedeemModel;
import com.ixtefen.view.activity.DingtoubaoRedeemResultActivity;
import com.ixtefen.view.interfaces.IDingtoubaoRedeemView;

import java.io.Serializable;

public class RedeemPresenter implements PresenterCallback {

    private Context context;
    private DingtoubaoRedeemModel model;
    private IDingtoubaoRedeemView view;

    /**
     * The context is kept for the model call, for starting the result screen and for finishing the
     * current screen.
     */
    public RedeemPresenter(Context context, IDingtoubaoRedeemView view) {
        this.context = context;
        this.view = view;
        model = new DingtoubaoRedeemModel();
    }

    public void redeem(double amount, String token) {
        // Only an exact 0 is refused; negative amounts go to the model. The amount is sent as
        // double text, so 100 becomes "100.0".
        if (0 == amount) {
            view.showInvalidAmount();
        } else {
            model.redeem(context, amount + "", token, this);
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        Intent intent = new Intent(context, DingtoubaoRedeemResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The success value must implement Serializable, or this cast throws ClassCastException
        // before any screen opens.
        intent.putExtra("RedeemResultBean", (Serializable) t);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public <T> void onFail(T t) {

    }

    public void closePage() {
        ((Activity) context).finish();
    }
}
