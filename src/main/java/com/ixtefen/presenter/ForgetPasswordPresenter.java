/*
 * Sends a password reset request for an account through ForgetPasswordModel and reports a non-null
 * ForgetPasswordBean to the view, with the presenter as its own callback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.model.ForgetPasswordModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IForgetPasswordView;

public class ForgetPasswordPresenter implements PresenterCallback {
    private final static String TAG = "ForgetLoginPasswordPresenter";
    private Context context;
    private ForgetPasswordModel model;
    private IForgetPasswordView view;


    public ForgetPasswordPresenter(Context context, IForgetPasswordView view) {
        this.context = context;
        this.view = view;

        model = new ForgetPasswordModel();
    }

    /**
     * The account string goes to the model unchanged.
     */
    public void requestReset(String account) {
        model.findPassword(context, this, account);

    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(TAG + "onSuccess");
        // A null reply passes the cast and is skipped; a reply of another type throws
        // ClassCastException.
        ForgetPasswordBean resetPasswordBean = (ForgetPasswordBean) t;
        if (resetPasswordBean != null) {
            view.success(resetPasswordBean);
        }
    }

    @Override
    public <T> void onFail(T t) {

    }

}
