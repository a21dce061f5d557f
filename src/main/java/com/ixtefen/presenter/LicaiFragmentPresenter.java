/*
 * Loads the home index for a fragment through HomeModel and passes raw replies to its view. It
 * also opens either login or purchase, depending on whether the application holds a token.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.model.HomeModel;
import com.ixtefen.view.activity.LoginActivity;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.interfaces.ILicaiFragment;

public class LicaiFragmentPresenter implements PresenterCallback {

    private Context context;
    private HomeModel model;
    private ILicaiFragment view;

    public LicaiFragmentPresenter(Context context, ILicaiFragment view) {
        this.context = context;
        this.view = view;
        model = new HomeModel();
    }

    public void loadProducts(Context context) {
        // The URL is built from the argument context, while the request itself uses the stored
        // context.
        model.loadIndex(this.context,  model.getIndexUrl(context), this);
    }

    public void openPurchase() {
        // Without a token the user is sent to LoginActivity instead of the purchase screen.
        if (!IxteFenApplication.getInstance().hasToken()) {
            Intent intent = new Intent(context, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PurchaseFinanceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        // The reply is passed untyped, so the view must know what type to expect.
        view.showData(t);
    }

    @Override
    public <T> void onFail(T t) {
        view.showDataFail(t);
    }

}
