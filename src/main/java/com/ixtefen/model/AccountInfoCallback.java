/*
 * Handles the account-info reply. On success it copies the statistics, user and account parts of
 * the decoded WealthBean into the application object, then hands the same data to the presenter.
 * Failures go straight to the presenter.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class AccountInfoCallback extends ResponseCallback {
    final AccountInfoModel model;
    final Context context;
    final PresenterCallback callback;

    AccountInfoCallback(AccountInfoModel model, Context context, PresenterCallback callback) {
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String requestTag, String interfaceTag, T data) {
        // The cast assumes the reply was decoded as WealthBean, as AccountInfoModel requests; any
        // other type throws ClassCastException.
        WealthBean bean = (WealthBean) data;
        if (null != bean) {
            // Each part is stored only when present, so a missing part leaves the application's
            // earlier value in place. The context must be an Activity whose application is
            // IxteFenApplication.
            if (null != bean.user_statistics) {
                ((IxteFenApplication) ((Activity) context)
                        .getApplication()).setUserStatistics(bean.user_statistics);
            }
            if (null != bean.user) {
                ((IxteFenApplication) ((Activity) context)
                        .getApplication()).setUser(bean.user);
            }
            if (null != bean.account) {
                ((IxteFenApplication) ((Activity) context)
                        .getApplication()).setAccount(bean.account);
            }

        }
        // This runs even when bean is null, so the presenter must accept null data.
        callback.onSuccess(data);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
