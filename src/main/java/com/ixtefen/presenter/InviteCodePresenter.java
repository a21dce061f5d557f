/*
 * Fetches the invite code for a token through InviteCodeModel and hands an InviteCodeBean or
 * BaseBean to the view, skipping null replies. The presenter is its own model callback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;
import com.ixtefen.model.InviteCodeModel;
import com.ixtefen.view.interfaces.IInviteCodeView;

public class InviteCodePresenter implements PresenterCallback {

    private Context context;
    private InviteCodeModel model;
    private IInviteCodeView view;

    public InviteCodePresenter(Context context, IInviteCodeView view) {
        this.context = context;
        this.view = view;
        model = new InviteCodeModel();
    }

    public void loadInviteCode(String token) {
        // The token goes to the model unchanged, and the reply returns through onSuccess or
        // onFail.
        model.getInviteCode(context, this, token);
    }

    @Override
    public <T> void onSuccess(T t) {
        // The cast precedes the null check, so a reply of another type throws ClassCastException.
        InviteCodeBean bean = (InviteCodeBean) t;
        if (bean != null) {
            view.InviteCodeSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        // Failures must be BaseBean instances; a null one is dropped.
        BaseBean bean = (BaseBean) t;
        if (bean != null) {
            view.InviteCodeFail(bean);
        }
    }

}
