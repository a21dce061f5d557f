/*
 * Clears a red dot marker for one column. It sends the column, plus the stored user id when there
 * is one, to /red_dot/cancel through requestDismissOnOffline, with BaseBean as the response class.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;

public class RedDotCancelModel extends BaseLoadingModel {

    /**
     * 取消小红点提示
     * @param context
     * @param callback
     * @param column
     */
    public void cancelRedDot(Context context ,PresenterCallback callback , String column) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost());
        sb.append("/red_dot/cancel");
        sb.append("?");

        RequestParams params = new RequestParams();

        // The user id is read from preferences with "" as the default, so a user who is not logged
        // in yields an empty string rather than null.
        String userId = (String) PreferenceUtil.getValue(context, PreferenceUtil.USER_ID,"");
        // When the id is empty, user_id is left out and the request carries only column.
        if(!CommonUtil.isEmpty(userId)){
            params.add("user_id", userId );
        }
        params.add("column", column);
        requestDismissOnOffline( context, sb.toString(), params, true, new RedDotCancelCallback( this, callback ), BaseBean.class );
    }




}
