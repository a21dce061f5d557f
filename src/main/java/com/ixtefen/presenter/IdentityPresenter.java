/*
 * Submits identity data through IdentityModel. When the reply carries a user, it stores that user
 * on the application, asks the application to refresh its fragments and then tells the view.
 * Failures go to the view as a BaseBean.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.IdentityBean;
import com.ixtefen.bean.IdentityUrlParameBean;
import com.ixtefen.model.IdentityModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IIdentityView;

public class IdentityPresenter implements PresenterCallback {
    private final static String TAG = IdentityPresenter.class.getSimpleName();
    private Context context;
    private IdentityModel model;
    private IIdentityView view;

    public IdentityPresenter(Context context, IIdentityView view) {
        this.context = context;
        this.view = view;

        model = new IdentityModel();
    }


    /**
     * All identity fields travel inside the parameter bean; the presenter adds only the context
     * and itself as callback.
     */
    public void verifyIdentity(IdentityUrlParameBean identityUrlParameBean) {
        model.submitIdentity(context, this, identityUrlParameBean);
    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(TAG + "onSuccess");
        IdentityBean identityBean = (IdentityBean) t;
        // A reply without a user is dropped entirely, so neither the stored user nor the view
        // changes.
        if (identityBean != null && identityBean.user != null) {
            //更新用户信息
            ((IxteFenApplication) ((Activity) context).getApplication()).setUser(identityBean.user);
            // The user is stored on the line above through the context, which must be an Activity
            // or the cast throws ClassCastException; the refresh then goes through the application
            // singleton.
            IxteFenApplication.getInstance().refreshFragments();
            // The view is told last, after the user is stored and the refresh is requested.
            view.identitySuccess(identityBean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(TAG + "onFail");
        // A null failure passes the cast and is not reported to the view.
        BaseBean baseBean = (BaseBean) t;
        if (baseBean != null) {
            view.identityFail(baseBean);
        }
    }
}
