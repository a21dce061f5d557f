/*
 * Builds deposit-account and charge requests against the API host and hands each to the inherited
 * loading helper. Every method appends a path and a trailing "?" to ApiUrls.getApiHost(). It puts
 * the application token from getToken2 into a RequestParams and passes both, with a
 * ResponseCallback and a result class, to requestWithLoading. Most methods relay the result object
 * to PresenterCallback.onSuccess and the failure BaseBean to onFail. chargeReturn and cashReturn
 * take no PresenterCallback, and their callbacks have empty bodies. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BankNoPassWdAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * Deposit Model
 *
 */
public class DepositModel extends BaseLoadingModel {

    /**
     * Requests deposit authorisation with the token as its only parameter. It names
     * BankDepositAuth as the result class and relays the result object unchanged to
     * callback.onSuccess.
     */
    public void authDeposit(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        // The trailing "?" leaves the query open. Parameters are not appended to the string but
        // are passed separately as RequestParams.
        sb.append(ApiUrls.getApiHost()).append("/deposit/auth").append("?");

        RequestParams params = new RequestParams();
        // The token is read from the application at call time, so the request carries whatever
        // token is current when the method runs.
        params.put("token", IxteFenApplication.getInstance().getToken2());

        // The ucfStatus and ucfMsg handed to onModel are dropped, so the presenter sees only the
        // result object on success and only the BaseBean on failure.
        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {

            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Follows the same flow as authDeposit, but calls the no-password endpoint and names
     * BankNoPassWdAuth as the result class.
     */
    public void authDepositNoPassword(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/deposit/no_password_auth")
                .append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {

            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankNoPassWdAuth.class);
    }

    /**
     * Posts a charge for the amount given. money is forwarded as the caller's string with no
     * parsing or range check here, so a value such as "100.00" goes out exactly as written. The
     * result reuses BankDepositAuth.
     */
    public void charge(Context context, String money, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/charge/post").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        params.put("money", money);

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {

            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Uses the same endpoint and result class as charge, plus an int type parameter. charge sends
     * no type at all, so the two requests differ only in whether the server receives one.
     */
    public void chargeWithType(Context context, String money, int type,
            final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/charge/post").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        params.put("money", money);
        params.put("type", type);

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Requests a card change. Unlike in chargeWithType, type here is a String and is forwarded
     * unchanged.
     */
    public void changeCard(Context context, String type, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/deposit/change_card").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        params.put("type", type);

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Phone-change request. It sends only the token and uses the same success and failure relay as
     * authDeposit.
     */
    public void changePhone(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/deposit/change_phone").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Password-change request. It sends only the token and uses the same relay and result class as
     * changePhone.
     */
    public void changePassword(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/deposit/change_password").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onFailure(BaseBean base) {
                callback.onFail(base);
            }

        }, BankDepositAuth.class);
    }

    /**
     * Reports a charge by order_id, naming plain BaseBean as the result class. The method has no
     * PresenterCallback and its onModel and onFailure bodies are empty, so the caller gets no
     * signal of success or failure.
     */
    public void chargeReturn(Context context, String order_id) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/charge/return").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        params.put("order_id", order_id);

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {

            }

            @Override
            public void onFailure(BaseBean base) {

            }

        }, BaseBean.class);
    }

    /**
     * Does the same as chargeReturn, but for the cash endpoint. It sends the token and order_id,
     * and its callbacks do nothing with the outcome.
     */
    public void cashReturn(Context context, String order_id) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/cash/return").append("?");

        RequestParams params = new RequestParams();
        params.put("token", IxteFenApplication.getInstance().getToken2());
        params.put("order_id", order_id);

        requestWithLoading(context, sb.toString(), params, true, new ResponseCallback() {
            @Override
            public <T> void onModel(String ucfStatus, String ucfMsg, T t) {

            }

            @Override
            public void onFailure(BaseBean base) {

            }

        }, BaseBean.class);
    }
}
