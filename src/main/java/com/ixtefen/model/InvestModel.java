/*
 * Lists investment items page by page and posts an investment order. Both requests send the
 * application token and hand their results to dedicated callbacks that wrap the presenter
 * callback.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 获取标的列表页 Model
 */
public class InvestModel extends BaseLoadingModel {

    /**
     * type selects the list, and lastItemId is sent as end_id, so the caller pages by passing the
     * id of the last item it already holds. The context must be an Activity because of the cast
     * below.
     */
    public void listInvest(int type, String lastItemId, Context context,
            final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/dinvest/list_ajax").append("?");

        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();
        RequestParams params = new RequestParams();
        params.put("token", app.getToken2());
        params.put("type", type);
        params.put("end_id", lastItemId);

        requestWithLoading(context, sb.toString(), params, true, new InvestListCallback(this, callback),
                DingqiMyListBean.class);
    }

    /**
     * Sends all six values as given, with no checks. The award_titile argument goes out under the
     * key award_title, and the result class is HuanlesongInvestBean.
     */
    public void postInvest(Context context, String money, String borrow_id, String invest_order_no,
            String award_titile, String award_price, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/wmall/post").append("?");

        RequestParams params = new RequestParams();
        params.add("token", IxteFenApplication.getInstance().getToken2());
        params.add("money", money);
        params.add("borrow_id", borrow_id);
        params.add("invest_order_no", invest_order_no);
        params.add("award_title", award_titile);
        params.add("award_price", award_price);

        requestWithLoading(context, sb.toString(), params, true, new InvestPostCallback(this, callback),
                HuanlesongInvestBean.class);
    }
}
