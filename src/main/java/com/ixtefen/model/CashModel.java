/*
 * Sends two wallet requests through the base loading helper. postCash submits a withdrawal using
 * the token and amount carried in a WithDrawCashUrlParameBean, and fetchCreditCards lists cards
 * using the application-wide second token. Each call passes its own callback wrapper and the bean
 * class that the response is parsed into.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.WalletCreditCardBean;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

public class CashModel extends BaseLoadingModel {

    public void postCash(Context context, PresenterCallback callback, WithDrawCashUrlParameBean cashParams) {
        // The URL is host plus "/cash/post?" with an empty query; the token and money values
        // travel separately in params.
        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/cash/post").append("?");
        RequestParams params = new RequestParams();
        params.put("token", cashParams.getToken());
        params.put("money", cashParams.getMoney());
        requestWithLoading(context, sb.toString(), params, true, new WithDrawCashCallback(this, callback), WithDrawCashBean.class);
    }

    public void fetchCreditCards(Context context, PresenterCallback callback) {
        StringBuffer sb = new StringBuffer().append(ApiUrls.getApiHost());
        sb.append("/wallet/creditCard").append("?");
        RequestParams params = new RequestParams();
        // Unlike postCash, the token is read from the application singleton at call time, so the
        // caller passes none.
        String token2 = IxteFenApplication.getInstance().getToken2();
        params.put("token", token2);
        requestWithLoading(context, sb.toString(), params, true, new CreditCardCallback(this, callback), WalletCreditCardBean.class);
    }
}
