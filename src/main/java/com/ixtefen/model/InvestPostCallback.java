/*
 * Handles the invest order reply. It copies each non-empty balance field of the returned account
 * into the application's shared AccountBean, then calls onSuccess with the original t in every
 * case.
 */
package com.ixtefen.model;

import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class InvestPostCallback extends ResponseCallback {

    final InvestModel model;
    final PresenterCallback callback;

    InvestPostCallback(InvestModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
        // A null t or a null account skips the merge but still reaches onSuccess.
        if(t != null){
            HuanlesongInvestBean investBean = (HuanlesongInvestBean)t;
            AccountBean ab = investBean.account;
            if(ab != null){
                // Each field is copied only when non-empty, so a partial reply keeps older values:
                // with total "5000" and use_money "", only total changes. Values are written in
                // place into the object getAccount() returns.
                if (!TextUtils.isEmpty(ab.total)) {
                    IxteFenApplication.getInstance().getAccount().total = ab.total;
                }

                if (!TextUtils.isEmpty(ab.use_money)) {
                    IxteFenApplication.getInstance().getAccount().use_money = ab.use_money;
                }

                if (!TextUtils.isEmpty(ab.tender_money)) {
                    IxteFenApplication.getInstance().getAccount().tender_money = ab.tender_money;
                }

                if (!TextUtils.isEmpty(ab.freeze_money)) {
                    IxteFenApplication.getInstance().getAccount().freeze_money = ab.freeze_money;
                }

                if (!TextUtils.isEmpty(ab.pre_money)) {
                    IxteFenApplication.getInstance().getAccount().pre_money = ab.pre_money;
                }
            }
        }
        callback.onSuccess(t);
    }

    @Override
    public void onFailure(BaseBean base) {
        callback.onFail(base);
    }
}
