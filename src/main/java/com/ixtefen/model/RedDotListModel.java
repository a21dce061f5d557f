/*
 * Loads the list of red dot markers. It sends the stored user id, when there is one, to
 * /red_dot/getList through requestDismissOnOffline, with GetListRedHotBean as the response class.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;

public class RedDotListModel extends BaseLoadingModel {

    /**
     * 获取小红点列表
     *
     */
    public void loadRedDotList(Context context ,PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/red_dot/getList");
        sb.append("?");

        RequestParams params = new RequestParams();

        // An absent user id comes back as the "" default and is then left out, so the request may
        // carry no params at all.
        String userId = (String) PreferenceUtil.getValue(context, PreferenceUtil.USER_ID,"");
        if(!CommonUtil.isEmpty(userId)){
            params.add("user_id", userId );
        }
        // The callback used here is BankCallback, paired with GetListRedHotBean as the response
        // class.
        requestDismissOnOffline( context, sb.toString(), params, true, new BankCallback( this, callback ), GetListRedHotBean.class );
    }

}
