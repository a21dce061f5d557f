/*
 * Shows a repayment schedule one month at a time, as a calendar grid plus lists of repaid and
 * pending entries with principal and interest totals. The calendar info passed in the launching
 * Intent decides whether the month view or a no-schedule view is built, and only the month view is
 * wired up afterwards. A LoanCalendarPresenter fetches two things: the list of years and months
 * that have entries, which feeds the month-picker popup and enables pulls, and one month's detail,
 * which repaints the view. Pulling down or up loads the nearest earlier or later listed month, and
 * picking from the popup loads any listed month. pullType records which of these started a load,
 * so the response knows which animation to play.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EarnScheduleInfo;
import com.ixtefen.bean.LoanCalendarListBean;
import com.ixtefen.bean.LoanCalendarMonthDetailBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.presenter.LoanCalendarPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.EarnScheduleListPopupWindow;
import com.ixtefen.view.customviews.MyCalendar.EarnScheduleCalendar;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase4EarnSchedule;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView4EarnSchedule;
import com.ixtefen.view.interfaces.ILoanCalendarView;

import java.util.ArrayList;

/**
 * Acts both as the item click listener for the month-picker popup and as the presenter's view,
 * which reports back through the four get...Success and get...Fail callbacks below.
 */
public class EarnScheduleActivity extends BaseActivity implements AdapterView.OnItemClickListener, ILoanCalendarView {
    private WalletTitleView mTitle;
    Context mCtx;
    private EarnScheduleCalendar mScheduleCalendar;

    private View mLayout_repay;//已还款的项目
    private View mLayout_no_repay;//待还款的项目
    private LinearLayout mContainer_repay;//已还款需要循环添加的
    private LinearLayout mContainer_no_repay;//待还款需要循环添加的
    /**
     * 月份详情
     */
    private View mLayoutMonthDetail;

    /**
     * 当前显示的 年份  月份
     */
    int showYear;
    /**
     * Seeded from the intent's default year and month, then overwritten by each month detail
     * response, and used as the reference point for getNextMonth and getLastMonth.
     */
    int showMonth;


    /**
     * Created in initPresenter; initData and every listener call it, so it must exist before
     * initData runs.
     */
    LoanCalendarPresenter mPresenter;
    private EarnScheduleListPopupWindow.MyListItem mClickscheduleListItem;

    /**
     * Built once, on the first non-empty calendar list, and null until then, which is why the date
     * header requests the list instead of showing the popup.
     */
    EarnScheduleListPopupWindow mListPopupWindow;
    /**
     * 选择显示哪个日期的还款计划的数据
     */
    LoanCalendarListBean mLoanCalenderList;

    /**
     * 该界面传入的日历信息
     */
    private WealthBean.Calendar_info mCalendar_info;
    /**
     * Always inflated; it is shown either at layout time when there is no default month, or later
     * when the calendar list comes back empty.
     */
    private View mViewNoSchedule;

    @Override
    public int setLayoutById() {
        // Must be assigned before setLayoutByView runs, because that method measures the screen
        // through mCtx.
        mCtx = this;
        return 0;
    }

    View mWholeView;
    private ScrollViewWithListener mScrollView;
    PullToRefreshScrollView4EarnSchedule mPullRefreshScrollView;


    @Override
    public View setLayoutByView() {
        // A missing extra leaves mCalendar_info null, which selects the no-schedule view below and
        // skips all setup in initViews and initData.
        mCalendar_info = (WealthBean.Calendar_info) getIntent().getSerializableExtra("calendar_info");
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_earn_schedule, null);
        mViewNoSchedule = View.inflate(IxteFenApplication.getAppContext(), R.layout.layout_no_earn_schedule, null);

        // The same test, with default_year "0" treated as no schedule, is repeated in initViews
        // and initData; the three must agree because mLayoutMonthDetail, mScheduleCalendar and
        // mPullRefreshScrollView exist only when it holds.
        if (mCalendar_info != null && !TextUtils.isEmpty(mCalendar_info.default_month) &&
                !TextUtils.isEmpty(mCalendar_info.default_year) && !"0".equals(mCalendar_info.default_year)) {
            mLayoutMonthDetail = getLayoutInflater().inflate(R.layout.layout_earn_schedule_month_detail, null);
            mLayoutMonthDetail.setMinimumHeight(CommonUtil.getScreenSize(mCtx)[1]- CommonUtil.dip2px(40,mCtx));//保证这个item的高度最小为手机高度减去菜单栏高度40
            mScheduleCalendar = new EarnScheduleCalendar(mCtx);
            ((LinearLayout) mLayoutMonthDetail.findViewById(R.id.layout_calendar_container)).addView(mScheduleCalendar.getmWholeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The month detail sits inside a pull-to-refresh scroll view whose pull gestures are
            // used to move between months rather than to reload the same one.
            mPullRefreshScrollView = new PullToRefreshScrollView4EarnSchedule(IxteFenApplication.getAppContext());
            mPullRefreshScrollView.setBackgroundColor(IxteFenApplication.getAppContext().getResources().getColor(R.color.app_bg));
            mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉越界上拉刷新出现的阴影
            mScrollView.setVerticalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);

            // Both pulls start disabled; refreshPullStatus enables each only once the calendar
            // list shows a month in that direction.
            mPullRefreshScrollView.setPullLoadEnabled(false);//不能转上拉
            mPullRefreshScrollView.setPullRefreshEnabled(false);//不能转下拉

            // fillViewport stretches the detail to the viewport height even when a month has few
            // entries.
            mScrollView.addView(mLayoutMonthDetail);

            ((LinearLayout) mWholeView.findViewById(R.id.layout_content_container)).addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            ((LinearLayout) mWholeView.findViewById(R.id.layout_content_container)).addView(mViewNoSchedule, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return mWholeView;
    }


    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setLeftText("\u8fd4\u56de");
        mTitle.setTitle("\u56de\u6b3e\u8ba1\u5212");
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right title button is shown only when depositAgo is present and not "0"; it opens an
        // H5 page built from ApiUrls.getH5Host() plus a fixed path. An empty depositAgo leaves the
        // button's visibility as the layout set it.
        if (mCalendar_info != null && !TextUtils.isEmpty(mCalendar_info.depositAgo)) {
            if (mCalendar_info.depositAgo.equals("0")) {
                mTitle.setRightVisiable(false);
            } else {
                mTitle.setRightVisiable(true);
                mTitle.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer mBuffer = new StringBuffer();
                        mBuffer.append(ApiUrls.getH5Host()).append("/account/deposit_ago");
                        WebViewActivity.LaunchSelf(EarnScheduleActivity.this, mBuffer.toString(), "\u5b58\u7ba1\u524d\u5f85\u56de\u6b3e");
                    }
                }, "\u5b58\u7ba1\u524d\u5f85\u56de\u6b3e");
            }
        }

        if (mCalendar_info != null && !TextUtils.isEmpty(mCalendar_info.default_month) &&
                !TextUtils.isEmpty(mCalendar_info.default_year) && !"0".equals(mCalendar_info.default_year)) {
            mLayout_repay = mLayoutMonthDetail.findViewById(R.id.layout_repay);
            mLayout_no_repay = mLayoutMonthDetail.findViewById(R.id.layout_no_repay);
            mContainer_repay = (LinearLayout) mLayoutMonthDetail.findViewById(R.id.layout_repay_item_container);
            mContainer_no_repay = (LinearLayout) mLayoutMonthDetail.findViewById(R.id.layout_no_repay_item_container);

            mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase4EarnSchedule.OnRefreshListener<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase4EarnSchedule<ScrollView> refreshView) {
                    // The indicator is dismissed at once, before the load. getLastMonth cannot
                    // return null here, because refreshPullStatus enables this pull only when it
                    // found an earlier month.
                    mPullRefreshScrollView.onPullDownRefreshComplete();
                    pullType = 0;
                    String[] last = getLastMonth(showYear, showMonth);
                    mPresenter.loadMonthDetail(mCtx, last[0], last[1]);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase4EarnSchedule<ScrollView> refreshView) {
                    // Same pattern as the pull-down: getNextMonth is non-null whenever this pull
                    // is enabled.
                    mPullRefreshScrollView.onPullUpRefreshComplete();
                    pullType = 1;
                    String[] next = getNextMonth(showYear, showMonth);
                    mPresenter.loadMonthDetail(mCtx, next[0], next[1]);
                }
            });


            mLayoutMonthDetail.findViewById(R.id.layout_show_date).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//弹出切换日期的弹窗
                    // Before the calendar list has arrived, this tap only requests it;
                    // getLoanCalendarListSuccess builds the popup but does not show it, so a
                    // second tap is needed.
                    if (mLoanCalenderList == null) {
                        mPresenter.loadCalendar(mCtx);
                    } else {
                        mListPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            });
        }


    }

    @Override
    public void initPresenter() {
        mPresenter = new LoanCalendarPresenter(this);
    }

    private Animation mAnimationUp;
    private Animation mAnimationDown;

    @Override
    public void initData() {
        // Both requests go out together and may return in either order. A month detail that lands
        // first leaves pulls disabled because mLoanCalenderList is still null, and the later list
        // response runs refreshPullStatus again.
        if (mCalendar_info != null && !TextUtils.isEmpty(mCalendar_info.default_month) &&
                !TextUtils.isEmpty(mCalendar_info.default_year) && !"0".equals(mCalendar_info.default_year)) {
            if (mCalendar_info != null && !TextUtils.isEmpty(mCalendar_info.default_month) &&
                    !TextUtils.isEmpty(mCalendar_info.default_year)) {
                // parseInt throws NumberFormatException if the intent carries a non-numeric year
                // or month.
                showYear = Integer.parseInt(mCalendar_info.default_year);
                showMonth = Integer.parseInt(mCalendar_info.default_month);
                mPresenter.loadCalendar(mCtx);
                mPresenter.loadMonthDetail(mCtx, showYear + "", showMonth + "");
            }

            //切换月份时的动画
            mAnimationUp = AnimationUtils.loadAnimation(mCtx, R.anim.push_bottom_in);
            mAnimationDown = AnimationUtils.loadAnimation(mCtx, R.anim.push_bottom_out);
            Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mWholeView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            mAnimationUp.setAnimationListener(mAnimationListener);
            mAnimationDown.setAnimationListener(mAnimationListener);
        }
    }

    /**
     * 展示一个月的详情
     */
    private void showMonthDetailData(View view, LoanCalendarMonthDetailBean mBean) {
        ((TextView) view.findViewById(R.id.TextV_showMonth)).setText(showMonth + "/");
        ((TextView) view.findViewById(R.id.TextV_showYear)).setText(showYear + "");
        ((TextView) view.findViewById(R.id.TextV_total)).setText(mBean.total);//总共
        ((TextView) view.findViewById(R.id.TextV_repay)).setText(mBean.repay);//已还

        // Both sections are hidden first, and addPayMoneyItem reopens each one only when it adds
        // an entry of that status, so a section stays hidden for a month that has none.
        mLayout_repay.setVisibility(View.GONE);
        mLayout_no_repay.setVisibility(View.GONE);
        //添加钱的列表
        addPayMoneyItem(mContainer_repay, mContainer_no_repay, mBean.list);
        // The HTML breakdown is built only for a visible section, so repayDetail is read only when
        // the month has at least one repaid entry, and noRepayDetail below likewise. Each
        // breakdown alternates two font colors, with principal and interest in the second.
        if (view.findViewById(R.id.layout_repay).getVisibility() == View.VISIBLE) {
            String sRepayPrincipal = "<font color=\"#989898\">\u542b\u672c\u91d1</font><font color=\"#ff3747\">" + mBean.repayDetail.principal + "</font><font color=\"#989898\">\u5143 \u5229\u606f</font><font color=\"#ff3747\">" + mBean.repayDetail.interest + "</font><font color=\"#989898\">"
                    + "\u5143</font>";
            ((TextView) view.findViewById(R.id.TextV_repay_money)).setText(Html.fromHtml(sRepayPrincipal));
        }

        if (view.findViewById(R.id.layout_no_repay).getVisibility() == View.VISIBLE) {
            String sRepayPrincipal = "<font color=\"#989898\">\u542b\u672c\u91d1</font><font color=\"#ff3747\">" + mBean.noRepayDetail.principal + "</font><font color=\"#989898\">\u5143 \u5229\u606f</font><font color=\"#ff3747\">" + mBean.noRepayDetail.interest + "</font><font color=\"#989898\">"
                    + "\u5143</font>";
            ((TextView) view.findViewById(R.id.TextV_no_repay_money)).setText(Html.fromHtml(sRepayPrincipal));
        }

    }


    /**
     * Clears both containers, then inflates one row per entry showing month-day and amount. Status
     * "0" goes to the pending container and "1" to the repaid one. A row with any other status is
     * inflated and given a click listener but added to neither. Each row opens
     * EarnScheduleDayDetailActivity with its own EarnScheduleInfo as the extra. mList must be
     * non-null; the only caller passes a non-empty list.
     */
    private void addPayMoneyItem(LinearLayout mContainer, LinearLayout mContainerNO, ArrayList<EarnScheduleInfo> mList) {
        mContainer.removeAllViews();
        mContainerNO.removeAllViews();

        for (final EarnScheduleInfo info : mList) {
            View view = getLayoutInflater().inflate(R.layout.item_repay, null);
            ((TextView) view.findViewById(R.id.TextV_repay_item_date)).setText(info.month + "-" + info.day);
            ((TextView) view.findViewById(R.id.TextV_repay_item_money)).setText(info.money + "\u5143");

            // TextUtils.equals accepts a null status, which simply matches neither branch.
            if (TextUtils.equals("0", info.status)) {
                if (mLayout_no_repay.getVisibility() == View.GONE) {
                    mLayout_no_repay.setVisibility(View.VISIBLE);
                }
                mContainerNO.addView(view);
            } else if (TextUtils.equals("1", info.status)) {
                if (mLayout_repay.getVisibility() == View.GONE) {
                    mLayout_repay.setVisibility(View.VISIBLE);
                }
                mContainer.addView(view);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, EarnScheduleDayDetailActivity.class);
                    intent.putExtra("EarnScheduleInfo", info);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * 得到最临近的下个月  年 月
     */
    final String[] getNextMonth(int showYear, int showMonth) {
        // Scans the calendar list forward and returns the first month after showMonth in showYear,
        // or else the first month of the first listed year after showYear. It returns null when
        // there is no match or no list is loaded. The result is the nearest month only if years
        // and months are listed in ascending order. Example: with showYear holding months 3 and 8
        // and the next year holding 1 and 5, showMonth 8 finds nothing in its own year and returns
        // that next year with month 1.
        String[] mStrings = null;

        if (mLoanCalenderList != null && mLoanCalenderList.list != null && mLoanCalenderList.list.size() > 0) {
            for (int i = 0; i < mLoanCalenderList.list.size(); i++) {
                if (Integer.parseInt(mLoanCalenderList.list.get(i).year) == showYear) {//表明返回的年份中有和显示年份相同的
                    for (int j = 0; j < mLoanCalenderList.list.get(i).months.size(); j++) {//循环得到该年份的所有月份
                        if (Integer.parseInt(mLoanCalenderList.list.get(i).months.get(j)) > showMonth) {//获取一个大于当前月份的月份
                            mStrings = new String[]{showYear + "", mLoanCalenderList.list.get(i).months.get(j)};
                            return mStrings;
                        }
                    }
                } else if (Integer.parseInt(mLoanCalenderList.list.get(i).year) > showYear) {
                    //表明数据返回的年份中有大于当前年份的年份
                    mStrings = new String[]{mLoanCalenderList.list.get(i).year, mLoanCalenderList.list.get(i).months.get(0)};
                    return mStrings;
                }
            }
        }
        return mStrings;
    }

    /**
     * 得到最临近的上个月  年 月
     */
    final String[] getLastMonth(int showYear, int showMonth) {
        // Mirrors getNextMonth, scanning backward: it returns the last month before showMonth in
        // showYear, or else the last month of the nearest earlier listed year. Example: showMonth
        // 3 with months 3 and 8 in showYear finds none smaller, so it falls to the previous year
        // and, if that year lists 1 and 5, returns month 5.
        String[] mStrings = null;
        if (mLoanCalenderList != null && mLoanCalenderList.list != null && mLoanCalenderList.list.size() > 0) {
            for (int i = mLoanCalenderList.list.size() - 1; i >= 0; i--) {
                if (Integer.parseInt(mLoanCalenderList.list.get(i).year) == showYear) {//表明返回的年份中有和显示年份相同的
                    for (int j = mLoanCalenderList.list.get(i).months.size() - 1; j >= 0; j--) {//循环得到该年份的所有月份
                        if (Integer.parseInt(mLoanCalenderList.list.get(i).months.get(j)) < showMonth) {//获取一个小于当前月份的月份
                            mStrings = new String[]{showYear + "", mLoanCalenderList.list.get(i).months.get(j)};
                            return mStrings;
                        }
                    }
                } else if (Integer.parseInt(mLoanCalenderList.list.get(i).year) < showYear) {
                    //表明数据返回的年份中有小于当前年份的年份
                    int size = mLoanCalenderList.list.get(i).months.size();
                    mStrings = new String[]{mLoanCalenderList.list.get(i).year, mLoanCalenderList.list.get(i).months.get(size - 1)};
                    return mStrings;
                }
            }
        }
        return mStrings;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the popup having stored a MyListItem as the tag of each row.
        mClickscheduleListItem = (EarnScheduleListPopupWindow.MyListItem) view.getTag();
        if (mClickscheduleListItem.month != 0){//月份为0的项不可点击
            mListPopupWindow.dismiss();
            pullType = 2;
            // Picking the month already shown only dismisses the popup and sets pullType to 2,
            // without sending a request.
            if (mClickscheduleListItem.year!=showYear || !(mClickscheduleListItem.month ==showMonth)){
                mPresenter.loadMonthDetail(mCtx,mClickscheduleListItem.year+"",mClickscheduleListItem.month+"");
            }
        }

    }

    /**
     * 刷新pull状态
     */
    private void refreshPullStatus() {
        // Pull-up maps to the next month and pull-down to the previous one, matching the listeners
        // in initViews. Each gesture is enabled exactly when its target month exists, which keeps
        // those listeners from receiving a null array.
        if (getNextMonth(showYear, showMonth) != null) {
            mPullRefreshScrollView.setPullLoadEnabled(true);
        } else {
            mPullRefreshScrollView.setPullLoadEnabled(false);
        }
        if (getLastMonth(showYear, showMonth) != null) {
            mPullRefreshScrollView.setPullRefreshEnabled(true);
        } else {
            mPullRefreshScrollView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void getLoanCalendarListSuccess(LoanCalendarListBean mLoanCalenderList) {
        // The parameter shadows the field, so an empty response keeps any earlier list in the
        // field while swapping the whole content area for the no-schedule view.
        if (mLoanCalenderList == null || mLoanCalenderList.list == null || mLoanCalenderList.list.size() == 0) {
            LinearLayout layout = (LinearLayout) mWholeView.findViewById(R.id.layout_content_container);
            layout.removeAllViews();//清除之前添加的内容
            layout.addView(mViewNoSchedule, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//添加无回款计划的界面
            return;
        }
        this.mLoanCalenderList = mLoanCalenderList;
        refreshPullStatus();
        // The popup is not rebuilt when a later list arrives.
        if (mListPopupWindow == null) {
            mListPopupWindow = new EarnScheduleListPopupWindow(mCtx, this.mLoanCalenderList, this);
        }
    }


    /**
     * A failed list load leaves mLoanCalenderList null, so pulls stay disabled and the date header
     * keeps requesting the list.
     */
    @Override
    public void getLoanCalendarListFail(BaseBean mBean) {

    }

    /**
     * This is set back to 2 for loads started from the popup, so they play no animation.
     */
    int pullType = 2;//0是前一个月，1是后一个月，2是无动画

    @Override
    public void getLoanCalendarMothDetailSuccess(LoanCalendarMonthDetailBean mBean) {
        mPullRefreshScrollView.onPullUpRefreshComplete();
        // A null or empty list leaves the current month and its content untouched.
        if (mBean != null && mBean.list != null && mBean.list.size() > 0) {

            // The month shown is taken from the first entry of the response rather than from the
            // request, so all entries are expected to share one year and month.
            showYear = Integer.parseInt(mBean.list.get(0).year);
            showMonth = Integer.parseInt(mBean.list.get(0).month);

            // Pulls are re-evaluated against the new month before the calendar and lists are
            // repainted.
            refreshPullStatus();

            mScheduleCalendar.setDayTransaction(showYear, showMonth, mBean.list);

            showMonthDetailData(mLayoutMonthDetail, mBean);

            // pullType is not reset after use; it keeps its value until another pull or popup pick
            // changes it, and its initial 2 means the first load plays no animation.
            if (pullType == 0) {
                mLayoutMonthDetail.startAnimation(mAnimationDown);
            } else if (pullType == 1) {
                mLayoutMonthDetail.startAnimation(mAnimationUp);
            }

        }
        // Runs even when the response was empty, returning the scroll view to the top.
        mScrollView.scrollTo(0, 0);//归位
    }

    @Override
    public void getLoanCalendarMothDetailFail(BaseBean mBean) {
        // A failed month load changes nothing that is shown; it only completes the pull indicator.
        mPullRefreshScrollView.onPullUpRefreshComplete();
    }
}
