/*
 * Serves three levels of a loan calendar: an overall list, one month's detail and one day's
 * detail. Each method casts the context to Activity to reach the application token and adds its
 * own filters. It then posts through requestWithLoading with a callback and result class matching
 * that level. The calls are independent, and nothing is stored between them.
 */
package com.ixtefen.model;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LoanCalendarDayDetailBean;
import com.ixtefen.bean.LoanCalendarListBean;
import com.ixtefen.bean.LoanCalendarMonthDetailBean;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.ApiUrls;

/**
 * 投资日历 model
 *
 */
public class LoanCalendarModel extends BaseLoadingModel {

    public void getLoanCalendarList(Context context, final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/account/loan_calendar_list").append("?");

        // A non-Activity context fails this cast with ClassCastException, before any request is
        // made.
        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();

        RequestParams p = new RequestParams();
        p.put("token", app.getToken2());

        requestWithLoading(context, sb.toString(), p, true, new LoanCalendarListCallback(this, callback),
                LoanCalendarListBean.class);
    }


    /**
     * year and month are forwarded as the caller's strings, with no validation or padding here, so
     * a month passed as "3" is sent as "3".
     */
    public void getLoanCalendarMonth(Context context, String year, String month,
            final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/account/loan_calendar").append("?");

        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();

        RequestParams p = new RequestParams();
        p.put("token", app.getToken2());
        p.put("year", year);
        p.put("month", month);

        requestWithLoading(context, sb.toString(), p, true, new LoanCalendarMonthCallback(this, callback),
                LoanCalendarMonthDetailBean.class);
    }


    /**
     * date and status are forwarded unchanged, and the result class is LoanCalendarDayDetailBean.
     */
    public void getLoanCalendarDay(Context context, String date, String status,
            final PresenterCallback callback) {
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getApiHost()).append("/account/loan_calendar_day").append("?");

        IxteFenApplication app = (IxteFenApplication) ((Activity) context).getApplication();

        RequestParams p = new RequestParams();
        p.put("token", app.getToken2());
        p.put("date", date);
        p.put("status", status);

        requestWithLoading(context, sb.toString(), p, true, new LoanCalendarDayCallback(this, callback),
                LoanCalendarDayDetailBean.class);
    }
}
