/*
 * Builds the product screen from a banner carousel, a rotating one-line notice and a child
 * DQFragment list, all inside a pull-to-refresh scroll view. onCreateView inflates the container
 * and the content and wraps the content in PullToRefreshScrollView. onViewCreated binds the views
 * and adds DQFragment. onActivityCreated creates HomeBannerPresenter and LicaiFragmentPresenter
 * and starts the first load. The presenter answers through showData or showDataFail, which feed
 * the banners, the notices and DQFragment. Pull-down reloads everything, pull-up asks DQFragment
 * for its next page, and mHandler cycles the notices until onDestroy.
 */
package com.ixtefen.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.presenter.HomeBannerPresenter;
import com.ixtefen.presenter.LicaiFragmentPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.EvaluateResultManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.customviews.CycleImageLayout;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.ILicaiFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LiCaiFragment extends BaseFragment implements View.OnClickListener, ViewSwitcher.ViewFactory, CycleImageLayout.ImageCycleViewListener, ILicaiFragment {
    private static final String mClassName = "LiCaiFragment";
    private View mContentView;
    private View mWholeView;


    private HomeBannerPresenter mBannerPresenter;

    private CycleImageLayout mBannerView;

    LicaiFragmentPresenter mPresenter;


    DQFragment mDqfragment;
    PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollViewWithListener mScrollView;
    private FragmentManager mFragmentMan;
    /**
     * Set from each response's borrow_has_more; when it is false, pull-up loading is disabled.
     */
    private boolean dingqiHasMore = true;

    /**
     * 用于迭代的字符串数据源
     */
    ArrayList<LicaiBean.Notice> noticesList = new ArrayList<LicaiBean.Notice>();

    // --公告
    /**
     * 公告 跟布局
     */
    private View mLayout_notice;
    TextSwitcher mTextS_notice;
    /**
     * Delay in milliseconds between notice changes.
     */
    int noticesDur = 5000;
    /**
     * Only ever incremented or reset to 0, and always read modulo the list size, so it can grow
     * freely between resets.
     */
    int noticesIndex = 0;
    int indicatorTop;
    Activity mActivity;

    /**
     * 公告布局高度 dp Fixed
     */
    private int mLayout_notice_height;
    /**
     * The one message id that the notice loop posts and that showData and onDestroy cancel.
     */
    static int NOTICE_CYCELE_DELAY_CODE = 0x00000011;

    /**
     * Each message advances the index, shows the title at index mod size, and posts the next
     * message, so the loop runs until its messages are removed. With 3 notices, the index goes 1,
     * 2, 3 and shows notices 1, 2, 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NOTICE_CYCELE_DELAY_CODE) {
                noticesIndex += 1;
                mTextS_notice.setText(noticesList.get(noticesIndex % noticesList.size()).title);
                sendEmptyMessageDelayed(NOTICE_CYCELE_DELAY_CODE, noticesDur);
            }
        }
    };


    private LicaiBean mData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mFragmentMan = getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent; the fragment container passed in is
        // not used.
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.fragment_licai_container, null);

        // 初始化标题
        TextView title = (TextView) mWholeView.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        mContentView = View.inflate(IxteFenApplication.getAppContext(), R.layout.fragment_licai, null);
        // Reuses a DQFragment the child manager already holds; otherwise a new one is created here
        // and added in initViews.
        mDqfragment = (DQFragment) mFragmentMan.findFragmentById(R.id.Layout_dqfragment_container);
        if (mDqfragment == null) {
            mDqfragment = new DQFragment();
        }

        // 下拉刷新
        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getAppContext());
        mPullRefreshScrollView.setBackgroundColor(IxteFenApplication.getAppContext().getResources().getColor(R.color.app_bg));

        // The cast relies on PullToRefreshScrollView's refreshable view being a
        // ScrollViewWithListener.
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mScrollView.addView(mContentView);
        LinearLayout content_container = (LinearLayout) mWholeView.findViewById(R.id.layout_content_container);
        content_container.addView(mPullRefreshScrollView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return mWholeView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(mWholeView);
        // Removing before adding avoids the one-parent exception, and the content ends up as the
        // ScrollView's only child again.
        mScrollView.removeView(mContentView);
        mScrollView.addView(mContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after initViews has bound mBannerView, so the presenter receives the
        // actual carousel view.
        mBannerPresenter = new HomeBannerPresenter(mActivity, mBannerView, this);
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // showData and showDataFail both call listViewReset, which ends this pull-down.
                mPresenter.loadProducts(IxteFenApplication.getAppContext());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The footer closes at once; DQFragment does the paging itself, and the request is
                // skipped while it is already loading.
                mPullRefreshScrollView.onPullUpRefreshComplete();
                if (!mDqfragment.getIsLoading()) {
                    mDqfragment.getListDataMore();
                }

            }
        });
        // setVisible and both refresh callbacks call mPresenter, so they rely on this method
        // having run.
        mPresenter = new LicaiFragmentPresenter(IxteFenApplication.getAppContext(), this);
        mPresenter.loadProducts(IxteFenApplication.getAppContext());
    }

    @Override
    public void onDestroy() {
        // Stops the notice loop, which would otherwise keep posting to mHandler after the fragment
        // is gone.
        mHandler.removeMessages(NOTICE_CYCELE_DELAY_CODE);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getFragmentName() {
        return mClassName;
    }

    @Override
    public void setVisible(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // The evaluate result is requested on every visibility change while the pin-verified flag
        // is set, not only when the fragment becomes visible.
        if (IxteFenApplication.getInstance().isPinVerified()) {
            EvaluateResultManager.getInstance().requestEvaluateResult(mActivity);
        }

        LogUtil.log("是否显示：" + isVisibleToUser + "    isNeedRefresh:" + isNeedRefresh);
        // Reloads only when the fragment is visible and BaseFragment's isNeedRefresh is set, then
        // clears the flag so each request to refresh causes one reload.
        if (isVisibleToUser && isNeedRefresh) {
            mPresenter.loadProducts(IxteFenApplication.getAppContext());
            isNeedRefresh = false;
        }

    }

    /**
     * 初始化视图
     *
     * @param wholeView
     */
    private void initViews(View wholeView) {
        mBannerView = (CycleImageLayout) wholeView.findViewById(R.id.ad_view);
        // Adds DQFragment into the container unless the child manager already holds it.
        if (!mDqfragment.isAdded()) {
            // The isAdded check keeps a DQFragment that was restored or already added from being
            // added twice.
            mFragmentMan.beginTransaction().add(R.id.Layout_dqfragment_container, mDqfragment).commit();
        }

        // 公告
        mLayout_notice = wholeView.findViewById(R.id.Layout_notice);
        mTextS_notice = (TextSwitcher) wholeView.findViewById(R.id.TextS_notice);
        // The switcher calls makeView for each of the two TextViews it swaps between.
        mTextS_notice.setFactory(this);
        mTextS_notice.setInAnimation(mActivity, R.anim.notice_in);
        mTextS_notice.setOutAnimation(mActivity, R.anim.notice_out);
        mLayout_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer().append(ApiUrls.getH5Host()).append("/about/notice");

                HashMap<String, String> map = new HashMap<String, String>();
                // Uses the same index mod size as the displayed title, so the opened page matches
                // the notice on screen.
                map.put("id", noticesList.get(noticesIndex % noticesList.size()).id);

                WebViewActivity.LaunchSelf(mActivity, sb.toString(), "", map);

            }
        });
        int height = 25;
        // 25 dp converted to pixels; showData adds it to the banner height when notices are shown.
        height = CommonUtil.dip2px(height, mActivity);
        mLayout_notice_height = height;
    }

    // ***************公告*****************
    @Override
    public View makeView() {
        // 动画完成后 停留的视图状态
        TextView t = new TextView(mActivity);
        // Each notice shows as a single line of 12 sp black text, cut with an ellipsis at the end.
        t.setLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(mActivity.getResources().getColor(R.color.black));
        t.setTextSize(12);
        return t;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public static void setForceIndex(int index) {
    }

    /**
     * 重置listview
     */
    public void listViewReset() {
        // Closes the pull-down header and labels it with the my_listview_header_last_time string
        // followed by CommonUtil.formatDate's result.
        mPullRefreshScrollView.onPullDownRefreshComplete();
        mPullRefreshScrollView.setLastUpdatedLabel(IxteFenApplication.getAppContext().getString(R.string.my_listview_header_last_time)
                + CommonUtil.formatDate((Long) null, "yyyy-MM-dd HH:mm"));
    }

    public void setDingqiHasMore(boolean dingqiHasMore) {
        this.dingqiHasMore = dingqiHasMore;
        // This method only disables pull-up; showData turns it back on when a response reports
        // more items.
        if (!this.dingqiHasMore) {
            mPullRefreshScrollView.setPullLoadEnabled(false);
        }
    }

    public void onLoadMoreOver() {
        // Closes the pull-up footer once a load-more finishes.
        mPullRefreshScrollView.onPullUpRefreshComplete();
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        // Banner image loading and click handling are both delegated to HomeBannerPresenter.
        mBannerPresenter.loadImage(imageURL, imageView);
    }

    @Override
    public void onImageClick(int position, View imageView) {
        mBannerPresenter.onBannerClick(position, imageView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public <T> void showData(T data) {
        // Results that arrive while the fragment is not added are dropped, so no view is touched
        // then.
        if (!isAdded()) {
            LogUtil.logWithTag("licaiFragment", "licaiFragment  not add");
            return;
        }
        listViewReset();
        // data may be null, because showDataFail passes mData, which is null before any successful
        // load.
        LicaiBean licaiBean = (LicaiBean) data;
        mData = licaiBean;
        if (mData != null) {
            mBannerPresenter.setBanners(licaiBean.slides);


            dingqiHasMore = mData.borrow_has_more;
            // The value "1" sets the pin-verified flag; nothing in this class clears it.
            if (TextUtils.equals("1", mData.evaluate_switch_on)) {
                IxteFenApplication.getInstance().setPinVerified(true);
            }

            // 1.公告
            if (mData.notice != null && mData.notice.size() > 0) {
                // The top is the banner's measured height plus the notice strip; for example, 300
                // px + 50 px gives 350 px. It is 0 if the banner has not been measured yet.
                indicatorTop = mBannerView.getMeasuredHeight() + mLayout_notice_height;
                noticesList.clear();
                noticesList.addAll(mData.notice);
                mLayout_notice.setVisibility(View.VISIBLE);
                noticesIndex = 0;
                // Pending steps are cancelled before the restart so repeated refreshes never run
                // two loops at once.
                mHandler.removeMessages(NOTICE_CYCELE_DELAY_CODE);
                mTextS_notice.setText(noticesList.get(noticesIndex % noticesList.size()).title);
                // A single notice stays fixed, and the loop is only started when there are at
                // least two.
                if (noticesList.size() > 1) {
                    mHandler.sendEmptyMessageDelayed(NOTICE_CYCELE_DELAY_CODE, noticesDur);
                }

            } else {
                // Without notices, the strip is hidden and the top is the banner height alone.
                indicatorTop = mBannerView.getMeasuredHeight();
                mLayout_notice.setVisibility(View.GONE);
            }

            // 2.定期列表
            mDqfragment.notifyDataChanged(mData);

        }

        // Re-enables pull-up when more items exist; a false value leaves the current state
        // unchanged.
        if (dingqiHasMore) {
            mPullRefreshScrollView.setPullLoadEnabled(true);
        }

    }

    @Override
    public <T> void showDataFail(T data) {
        listViewReset();

        BaseBean baseBean = (BaseBean) data;
        if (baseBean != null) {
            // Status codes "40001" and "40003" both log the user out before the error message is
            // shown.
            if (TextUtils.equals(baseBean.getRespStatusCode(), "40001") || TextUtils.equals(baseBean.getRespStatusCode(), "40003")) {
                IxteFenApplication.getInstance().logout();
            }
            if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
                CommonUtil.showToast(IxteFenApplication.getAppContext(), baseBean.getRespErrorMsg());
            }
        }

        // Shows the last successful data again, which restarts the notice loop if there are two or
        // more notices. Before any success, mData is null, so only the refresh reset and the
        // pull-load check run.
        showData(mData);
    }
}
