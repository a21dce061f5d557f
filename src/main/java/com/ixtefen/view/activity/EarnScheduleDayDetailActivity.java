/*
 * Lists the loan entries behind one scheduled payment day. initData reads the EarnScheduleInfo
 * extra that EarnScheduleActivity attaches to a tapped row, titles the screen month-day, and asks
 * LoanCalendarPresenter for that day's detail using the item's status. getLoanCalenarDaySuccess
 * then inflates one row per entry into the content container.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EarnScheduleInfo;
import com.ixtefen.bean.LoanCalendarDayDetailBean;
import com.ixtefen.presenter.LoanCalendarPresenter;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ILoanCalendarDayView;

public class EarnScheduleDayDetailActivity extends BaseActivity implements ILoanCalendarDayView{
    private WalletTitleView mTitle;
    private Context mCtx;
    private LoanCalendarPresenter mPresenter;
    private EarnScheduleInfo mScheduleInfo;
    private LinearLayout mLayoutContainer;

    @Override
    public int setLayoutById() {
        mCtx = this;
        // The layout comes from this resource id, so setLayoutByView returns null.
        return R.layout.activity_earn_scheduled_day_detail;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setLeftText("\u8fd4\u56de");
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_content_container);//需循环添加的
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoanCalendarPresenter(this);
    }

    @Override
    public void initData() {
        // The activity must be started with this extra; without it mScheduleInfo is null and the
        // next line throws.
        mScheduleInfo = (EarnScheduleInfo) getIntent().getSerializableExtra("EarnScheduleInfo");

        mTitle.setTitle(mScheduleInfo.month+"-"+mScheduleInfo.day);

        // Fields are joined as given, with no padding: year Y, month "3" and day "7" give "Y-3-7".
        mPresenter.loadDayDetail(mCtx,mScheduleInfo.year+"-"+mScheduleInfo.month+"-"+mScheduleInfo.day,mScheduleInfo.status);
    }

    private void showData(LoanCalendarDayDetailBean mBean){
        // Null or empty data returns early and leaves the container empty.
        if (mBean == null || mBean.list == null || mBean.list.size()==0){
            return;
        }
        for (LoanCalendarDayDetailBean.LoanCalendarItem bean : mBean.list){
            View view = View.inflate(mCtx,R.layout.item_earn_schedule_day_detail,null);

            ((TextView)view.findViewById(R.id.TextV_borrow_name)).setText(bean.borrow_name);
            ((TextView)view.findViewById(R.id.TextV_note)).setText(bean.note);

            // Each amount row is made visible only when its value is non-empty and parses above 0,
            // so "0.00" stays hidden; a non-numeric value makes Double.parseDouble throw.
            if (!TextUtils.isEmpty(bean.interest) && Double.parseDouble(bean.interest)>0){
                view.findViewById(R.id.layout_repay_interest).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.TextV_repay_interest)).setText(bean.interest+ "\u5143");
            }
            if (!TextUtils.isEmpty(bean.principal) && Double.parseDouble(bean.principal)>0){
                view.findViewById(R.id.layout_principal).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.TextV_principal)).setText(bean.principal+ "\u5143");
            }
            if (!TextUtils.isEmpty(bean.prepay_interest) && Double.parseDouble(bean.prepay_interest)>0){
                view.findViewById(R.id.layout_prepay_interest).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.TextV_prepay_interest)).setText(bean.prepay_interest+ "\u5143");
            }
            if (!TextUtils.isEmpty(bean.penalty) && Double.parseDouble(bean.penalty)>0){
                view.findViewById(R.id.layout_penalty).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.TextV_penalty)).setText(bean.penalty+ "\u5143");
            }

            // Rows are appended without clearing the container, so each successful response adds
            // to the rows already shown.
            mLayoutContainer.addView(view);
        }
    }

    @Override
    public void getLoanCalenarDaySuccess(LoanCalendarDayDetailBean mBean) {
        showData(mBean);
    }

    @Override
    public void getLoanCalenarDayFail(BaseBean mBean) {

    }
}
