/*
 * Requests ad popup data for a token through AdModel. Whatever result comes back is passed,
 * untyped, to the view's success or failure method, and the presenter serves as its own model
 * callback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.AdModel;
import com.ixtefen.view.interfaces.IAdView;

public class AdPresenter implements PresenterCallback {

    private Context context;
    private AdModel model;
    private IAdView view;

    public AdPresenter(Context context, IAdView view) {
        this.context = context;
        model = new AdModel(context);
        this.view = view;
    }

    /**
     * The token goes to the model unchanged, and the answer arrives later through onSuccess or
     * onFail below.
     */
    public void getAdData(String token) {
        model.loadAdPopup(token, this);
    }

    @Override
    public <T> void onSuccess(T t) {
        // A null view drops the result silently instead of throwing.
        if (view != null) {
            view.getAdDataSuccess(t);
        }
    }

    @Override
    public <T> void onFail(T t) {
        if (view != null) {
            view.getAdDataFail(t);
        }
    }
}
