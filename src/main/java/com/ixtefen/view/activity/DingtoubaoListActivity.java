package com.ixtefen.view.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.presenter.DingtoubaoListPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.DingtouListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IDingtoubaoListView;
import com.ixtefen.view.interfaces.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的定投宝: the user's dingtou ("plus") holdings on four pages — 0 预约中 (plus_pre_list),
 * 1 持有中 (plus_hold_list), 2 赎回中 (redeem_deal_list), 3 已赎回 (redeem_success_list) — one
 * DingtouListView each, inside one pull-to-refresh scroll view, like DingqiListActivity. Pull down
 * reloads /plus/info; pull up asks the current page's list for its next page (keyed by its last
 * row), and the list calls onLoadMoreFinish when it is done. The tab strip is drawn twice: in the
 * content, and pinned under the title once the summary has scrolled away.
 */
public class DingtoubaoListActivity extends BaseActivity implements IDingtoubaoListView {

    private static final int PAGE_COUNT = 4;
    private static final int[] TAB_TITLES = {R.string.dingtoubao_tab_yuyue, R.string.dingtoubao_tab_yichiyou,
            R.string.dingtoubao_tab_shuhuizhong, R.string.dingtoubao_tab_yishuhui};

    private DingtoubaoListBean allListBean;// 全部数据

    private View mWholeView;
    private View mContentView;

    PullToRefreshScrollView mPullRefreshScrollView;// 支持下拉
    private ScrollViewWithListener mScrollView;// 可监听滚动高度
    ArrayList<DingtouListView> mListViews;

    private MyViewPagerInScrollView mPager;
    private ImageView mCursor0;// 动画图片
    private ImageView mCursor1;// 动画图片

    // 头部的Text: [0] in the content, [1] the pinned copy
    private TextView[][] mTabTitles = new TextView[2][PAGE_COUNT];

    /** Page 0 is selected at start; the first load moves to the first page that has rows. */
    int currIndex = 0;

    int tabWidth;
    int screenW;// 屏幕宽度
    int indicatorTop;
    WalletTitleView mTitle;
    DingtoubaoListPresenter mPresenter;

    Context mContext;
    boolean isFirstIn = true;

    /**
     * Builds the layout in code: the content goes inside the pull-to-refresh scroll view, which
     * is then added to the container, so setLayoutById returns 0.
     */
    @Override
    public View setLayoutByView() {
        mContext = this;
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_dingtoubao_container, null);
        mContentView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_dingtoubao_detail_content, null);

        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getAppContext());
        mPullRefreshScrollView.setPullLoadEnabled(true);
        mPullRefreshScrollView.setPullRefreshEnabled(true);
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mScrollView.addView(mContentView);
        LinearLayout layout = (LinearLayout) mWholeView.findViewById(R.id.layout_content_container);
        layout.addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return mWholeView;
    }

    @Override
    public int setLayoutById() {
        return 0;
    }

    @Override
    public void initViews() {
        screenW = CommonUtil.getScreenWidth(this);
        mListViews = new ArrayList<DingtouListView>();
        // The holding rows place their "x天后升息" label along the progress bar: the bar spans the
        // screen less the row padding, and the label's character width is that of 12sp text.
        int progressWidth = screenW - CommonUtil.dip2px(24, this);
        int charWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < PAGE_COUNT; i++) {
            DingtouListView listView = new DingtouListView(this, i);
            listView.setProgressWidth(progressWidth);
            listView.setZiKuan(charWidth);
            mListViews.add(listView);
        }

        addTabs((LinearLayout) findViewById(R.id.layout_indicator_0), 0);
        addTabs((LinearLayout) findViewById(R.id.layout_indicator_1), 1);

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.dingtoubao_title));
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        initImageView();
        initTextColor(currIndex);
        initViewPager();
        moveCursors(0, currIndex);

        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewWithListener scrollView, int x, int y, int oldx, int oldy) {
                // Once the scroll passes the summary, the tab row of the content has left the
                // screen, so the pinned copy is shown.
                if (scrollView.getScrollY() >= indicatorTop) {
                    findViewById(R.id.layout_indicator_top).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_indicator_top).setVisibility(View.GONE);
                }
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollViewWithListener>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollViewWithListener> refreshView) {
                mPresenter.loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollViewWithListener> refreshView) {
                DingtouListView listView = mListViews.get(currIndex);
                // An empty list has no last row to page from, and would never report back.
                if (listView.getData() == null || listView.getData().isEmpty()) {
                    onLoadMoreFinish();
                } else {
                    listView.loadMore();
                }
            }
        });
    }

    /** One tab per page, from dingtoubao_detail_tab, each selecting its page when tapped. */
    private void addTabs(LinearLayout row, int copy) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            View tab = View.inflate(this, R.layout.dingtoubao_detail_tab, null);
            TextView text = (TextView) tab.findViewById(R.id.tv_tab_title);
            text.setText(TAB_TITLES[i]);
            tab.setOnClickListener(new MyOnClickListener(i));
            row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabTitles[copy][i] = text;
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new DingtoubaoListPresenter(mContext, this);
    }

    @Override
    public void initData() {
        initTopViewData();
        mPresenter.loadList();
    }

    @Override
    public void getDateSuccess(DingtoubaoListBean bean) {
        onLoadMoreFinish();
        allListBean = bean;
        initTopViewData();
        for (int i = 0; i < PAGE_COUNT; i++) {
            // A reload starts each page over, so the paging state of the last load-more goes.
            mListViews.get(i).setLoadMoreBean(null);
            mListViews.get(i).setData(pageList(i, bean));
        }
        if (isFirstIn) {
            isFirstIn = false;
            for (int i = 0; i < PAGE_COUNT; i++) {
                List<BaseBean> list = pageList(i, bean);
                if (list != null && !list.isEmpty()) {
                    currIndex = i;
                    mPager.setCurrentItem(currIndex);
                    break;
                }
            }
        }
    }

    @Override
    public void getDateFail(BaseBean baseBean) {
        onLoadMoreFinish();
    }

    /** The rows of one page: 0 预约中, 1 持有中, 2 赎回中, 3 已赎回; null when the bean has none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<BaseBean> pageList(int index, DingtoubaoListBean bean) {
        if (bean == null) {
            return null;
        }
        switch (index) {
            case 0:
                return (List) bean.getPlus_pre_list();
            case 1:
                return (List) bean.getPlus_hold_list();
            case 2:
                return (List) bean.getRedeem_deal_list();
            case 3:
                return (List) bean.getRedeem_success_list();
            default:
                return null;
        }
    }

    /** The summary at the top: the account's plus money as the app last had it. */
    public void initTopViewData() {
        AccountBean account = IxteFenApplication.getInstance().getAccount();
        if (account == null) {
            return;
        }
        setMoney(R.id.TextV_total, account.plus_total_money);
        setMoney(R.id.TextV_income, account.interest_money);
        setMoney(R.id.TextV_balance, account.plus_money);
    }

    private void setMoney(int id, String money) {
        TextView view = (TextView) mWholeView.findViewById(id);
        if (view != null) {
            view.setText(CommonUtil.isEmpty(money) ? "0.00" : CommonUtil.formatMoney(money));
        }
    }

    /**
     * Ends both refresh states; 700 ms later, when the lists have laid out their rows, the pager
     * takes the current page's height and pull-up is set for that page.
     */
    public void onLoadMoreFinish() {
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.onPullDownRefreshComplete();
        mPullRefreshScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onChangeViewPagerHeight(currIndex, true);
            }
        }, 700);
    }

    public void setViewPagerHeight(int height) {
        mPager.setHeight(height);
        if (height > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPager.getLayoutParams();
            lp.height = height;
            mPager.setLayoutParams(lp);
        }
    }

    /**
     * Pull-up loading stays on while the page has rows and its last page added some; a load-more
     * that came back empty means the page is complete.
     */
    final void onChangeViewPagerHeight(int index, boolean isSetHeight) {
        DingtouListView listView = mListViews.get(index);
        if (isSetHeight) {
            setViewPagerHeight(listView.getHeight());
        }
        boolean hasRows = listView.getData() != null && !listView.getData().isEmpty();
        DingtoubaoListBean lastPage = listView.getLoadMoreBean();
        boolean lastPageEmpty = false;
        if (lastPage != null) {
            List<BaseBean> rows = pageList(index, lastPage);
            lastPageEmpty = rows == null || rows.isEmpty();
        }
        mPullRefreshScrollView.setPullLoadEnabled(hasRows && !lastPageEmpty);
    }

    private void initImageView() {
        mCursor0 = (ImageView) findViewById(R.id.cursor0);
        mCursor1 = (ImageView) findViewById(R.id.cursor1);
        // Each cursor is a quarter of the screen less 40 px, centred in its slot by its margin.
        tabWidth = screenW / PAGE_COUNT - 40;
        int offset = (screenW / PAGE_COUNT - tabWidth) / 2;
        for (ImageView cursor : new ImageView[]{mCursor0, mCursor1}) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
            lp.width = tabWidth;
            lp.leftMargin = offset;
            cursor.setLayoutParams(lp);
        }
    }

    /** Slides both cursors from the slot of one page to the slot of another. */
    private void moveCursors(int from, int to) {
        Animation animation = new TranslateAnimation(screenW / PAGE_COUNT * from, screenW / PAGE_COUNT * to, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        mCursor0.startAnimation(animation);
        mCursor1.startAnimation(animation);
    }

    public void initTextColor(int currIndex) {
        for (TextView[] row : mTabTitles) {
            for (int i = 0; i < PAGE_COUNT; i++) {
                row[i].setTextColor(getResources().getColor(i == currIndex ? R.color.red_main_color : R.color.tip_text_color));
            }
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
        // All pages stay alive, so the height measurement can read any list.
        mPager.setOffscreenPageLimit(PAGE_COUNT);
        mPager.setAdapter(new MyPagerAdapter(mListViews));
        mPager.setCurrentItem(currIndex);// 设置默认的一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // indicatorTop is the height of the summary; the listener goes once it is known.
        mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                indicatorTop = findViewById(R.id.layout_total_info).getHeight();
                if (indicatorTop > 0) {
                    mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public class MyPagerAdapter extends PagerAdapter {
        public List<? extends View> mListViews;

        public MyPagerAdapter(List<? extends View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            LogUtil.log("arg0:" + arg0);
            moveCursors(currIndex, arg0);
            currIndex = arg0;
            initTextColor(currIndex);
            onChangeViewPagerHeight(arg0, true);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }
}
