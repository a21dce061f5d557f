/*
 * Loads the home page's index data, exposes parts of it through getters, and caches it in the
 * application and in preferences. getIndexUrl builds the URL. loadIndex posts that URL with the
 * token through requestDismissOnOffline and hands over a HomeCallback that receives this model.
 * The licai field is read by the getters and by cacheLicaiData, but this class never assigns it.
 * cacheLicaiData writes preferences with the context saved by getIndexUrl or loadIndex, so one of
 * those must run before it.
 */
package com.ixtefen.model;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.PreferenceUtil;

/**
 * 首页Model
 *
 */
public class HomeModel extends BaseLoadingModel {

     /**
      * Index response. While it is null, every getter returns an empty string and cacheLicaiData
      * writes nothing.
      */
     LicaiBean licai;
    private Context context;

    /**
     * Saving context here is a side effect. Calling this method alone is enough to give
     * cacheLicaiData a context.
     */
    public String getIndexUrl(Context context) {
        this.context = context;
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/index/index").append("?");
        return sb.toString();
    }

    public void loadIndex(Context context, String url, final PresenterCallback callback) {
        this.context = context;
        RequestParams params = new RequestParams();
        params.put("token",IxteFenApplication.getInstance().getToken2());
        // Uses the dismiss-on-offline request variant rather than requestWithLoading, and names
        // LicaiBean as the result class.
        requestDismissOnOffline(this.context, url, params, true, new HomeCallback(this, callback), LicaiBean.class);
    }

    public String getAmountAvailable(){
        if(licai != null && licai.account != null){
            return licai.account.amount_availble;
        }

        return "";
    }

    public String getUseMoney(){
        if(licai != null && licai.account != null){
            return licai.account.use_money;
        }

        return "";
    }

    /**
     * Applies the same licai.account guard as the other getters, so a response without an account
     * yields "" here even though rate is read from licai itself.
     */
    public String getRate(){
        if(licai != null && licai.account != null){
            return licai.rate;
        }

        return "";
    }

    public UserBean getUser(){
        return IxteFenApplication.getInstance().getUserBean();
    }

    /**
     * Each part is copied only if it is present, so a partial response leaves earlier cached
     * values untouched. The tips are also skipped when empty. rate and coupon_rate are written
     * whenever licai exists, with no emptiness check.
     */
    final void cacheLicaiData() {
        if (licai != null && licai.account != null) {
            IxteFenApplication.getInstance().setAccount(licai.account);
        }

        if (licai != null && licai.user != null) {
            IxteFenApplication.getInstance().setUser(licai.user);
        }

        if (licai != null && licai.plus != null) {
            IxteFenApplication.getInstance().setLicaiPlus(licai.plus);
        }

        if (licai != null && licai.tips != null && !TextUtils.isEmpty(licai.tips.pre)) {
            PreferenceUtil.putString(context, PreferenceUtil.TIPS_PRE, licai.tips.pre);
        }

        if (licai != null && licai.tips != null && !TextUtils.isEmpty(licai.tips.money_coupon)) {
            PreferenceUtil.putString(context, PreferenceUtil.TIPS_MONEY_COUPON, licai.tips.money_coupon);
        }

        if (licai != null) {
            PreferenceUtil.putString(context, PreferenceUtil.RATE, licai.rate);
            PreferenceUtil.putString(context, PreferenceUtil.COUPON_RATE, licai.coupon_rate);
        }
    }
}
