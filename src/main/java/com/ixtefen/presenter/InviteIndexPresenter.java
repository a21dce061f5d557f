/*
 * Fetches invite index data for a token through InviteIndexModel and hands an InviteIndexBean or
 * BaseBean to the view, skipping null replies. The presenter is its own model callback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.model.InviteIndexModel;
import com.ixtefen.view.interfaces.IInviteIndexView;

public class InviteIndexPresenter implements PresenterCallback {

    private Context context;
    private InviteIndexModel model;
    private IInviteIndexView view;

    public InviteIndexPresenter(Context context, IInviteIndexView view) {
        this.context = context;
        this.view = view;
        model = new InviteIndexModel();
    }

    public void loadInviteIndex(String token) {
        // The token goes to the model unchanged, and the reply returns through onSuccess or
        // onFail.
        model.getInviteIndex(context, this, token);
    }

    @Override
    public <T> void onSuccess(T t) {
        // The cast precedes the null check, so a reply of another type throws ClassCastException.
        InviteIndexBean bean = (InviteIndexBean) t;
        if (bean != null) {
            view.InviteIndexSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        // Failures must be BaseBean instances; a null one is dropped.
        BaseBean bean = (BaseBean) t;
        if (bean != null) {
            view.InviteIndexFail(bean);
        }
    }

}
