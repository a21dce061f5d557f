/*
 * Shows a summary header and three switchable lists inside one pull-to-refresh scroll view, with a
 * sliding cursor and two synchronized tab rows. initData asks DingqiListPresenter to load, and the
 * presenter answers through getDateSuccess or getDateFail. Both callbacks stop the refresh
 * indicators and, 700 ms later, resize the ViewPager to the current list's height and enable
 * pull-up loading only if that list reports more data. currIndex is the shared selected page: it
 * drives pull-up loading, page height, cursor position and tab colors, and onPageSelected updates
 * it.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiHistoryBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.presenter.DingqiListPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.DingqiListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IDingqiMyListView;
import com.ixtefen.view.interfaces.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

public class DingqiListActivity extends BaseActivity implements IDingqiMyListView {
    /**
     * Latest full response, kept so onChangeViewPagerHeight can fall back to it when the current
     * list has no load-more response of its own.
     */
    private DingqiMyListBean allListBean;//全部数据

    private View mWholeView;
    private View mContentView;

    private DingqiListView mListView0;
    private DingqiListView mListView1;
    private DingqiListView mListView2;
    PullToRefreshScrollView mPullRefreshScrollView;//支持下拉
    private ScrollViewWithListener mScrollView;//可监听滚动高度
    ArrayList<DingqiListView> mListViews;

    private MyViewPagerInScrollView mPager;
    private ImageView mCursor0;//动画图片
    private ImageView mCursor1;//动画图片

    // 头部的Text
    private TextView mTabTitle0_0, mTabTitle0_1, mTabTitle0_2;  // 置顶
    private TextView mTabTitle1_0, mTabTitle1_1, mTabTitle1_2;  // 非置顶
    View mLayout_indicator_0;
    private View mLayout_indicator_1;

    /**
     * Selected page, 0 to 2. It starts at 1 and changes in onPageSelected and on the first
     * non-empty load in getDateSuccess.
     */
    int currIndex = 1;// 默认是second

    /**
     * Works out to 25 px, because tabWidth is always a third of the screen minus 50 and half of 50
     * is 25.
     */
    private int offset = 0;// 动画图片偏移量
    int tabWidth;
    int screenW;// 屏幕宽度
    /**
     * Height of the summary block, and so the scroll position at which the pinned tab row appears.
     * It stays 0 until the layout listener in initViewPager measures it.
     */
    int indicatorTop;
    WalletTitleView mTitle;
    DingqiListPresenter mPresenter;

    Context mContext;
    /**
     * Cleared only once a response has a non-empty invest_deal_list, so every refresh before that
     * can still jump to page 0.
     */
    boolean isFirstIn = true;
    /**
     * Makes initTopViewData replay the cursor slide only on the first non-null response.
     */
    boolean isFirst = true;

    @Override
    public View setLayoutByView() {
        mContext = this;
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_dingqi_container, null);
        mContentView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_dingqi_content, null);

        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getAppContext());
        // Both pull directions start enabled. onChangeViewPagerHeight later turns pull-up on or
        // off from each list's has-more flag.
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
        // The numbers 0, 1 and 2 match the page indexes in mListViews, setListData and
        // onChangeViewPagerHeight.
        mListView0 = new DingqiListView(this, 0);
        mListView1 = new DingqiListView(this, 1);
        mListView2 = new DingqiListView(this, 2);

        mLayout_indicator_0 = findViewById(R.id.layout_indicator_0);
        mLayout_indicator_1 = findViewById(R.id.layout_indicator_1);

        mTabTitle0_0 = (TextView) findViewById(R.id.indicator0_text0);
        mTabTitle0_1 = (TextView) findViewById(R.id.indicator0_text1);
        mTabTitle0_2 = (TextView) findViewById(R.id.indicator0_text2);
        mTabTitle1_0 = (TextView) findViewById(R.id.indicator1_text0);
        mTabTitle1_1 = (TextView) findViewById(R.id.indicator1_text1);
        mTabTitle1_2 = (TextView) findViewById(R.id.indicator1_text2);

        // Both tab rows map to the same page indexes, so a click on either row moves the one
        // pager, and onPageSelected recolors both rows.
        mTabTitle0_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle0_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle0_2.setOnClickListener(new MyOnClickListener(2));

        mTabTitle1_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle1_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle1_2.setOnClickListener(new MyOnClickListener(2));

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.dingqi_title));
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // InitImageView must set screenW before the animation below uses it, and initViewPager
        // must fill mListViews before any refresh callback reads it.
        InitImageView();
        initTextColor(currIndex);
        initViewPager();

        // Slides from x = 0 to the selected third. With screenW 1080 and currIndex 1 it moves from
        // 0 to 360, and fill-after keeps the cursors there.
        int one = screenW / 3 * 0;
        int two = screenW / 3 * currIndex;
        Animation animation = new TranslateAnimation(one, two, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        mCursor0.startAnimation(animation);
        mCursor1.startAnimation(animation);

        mScrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollViewWithListener scrollView, int x, int y, int oldx, int oldy) {
                int scrollY = scrollView.getScrollY();
                LogUtil.log("scrollX:" + scrollY);
                LogUtil.log("indicatorTop:" + indicatorTop);
                // While indicatorTop is still 0, every scroll position shows the pinned row. After
                // measurement it appears only once the summary has scrolled out of view.
                if (scrollY >= indicatorTop) {
                    findViewById(R.id.layout_indicator_top).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.layout_indicator_top).setVisibility(View.GONE);
                }
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollViewWithListener>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollViewWithListener> refreshView) {
                // Pull-down reloads everything through the presenter, whereas pull-up asks only
                // the visible page's list to load more.
                mPresenter.loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollViewWithListener> refreshView) {
                mListViews.get(currIndex).loadMore();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter = new DingqiListPresenter(mContext, this);
    }

    @Override
    public void initData() {
        mPresenter.loadList();
    }

    @Override
    public void getDateSuccess(DingqiMyListBean bean) {
        // Ends the pull states and schedules the delayed height update before any data is applied,
        // so a null bean still releases the refresh indicators.
        onLoadMoreFinish();
        allListBean = bean;
        initTopViewData(bean);
        // A null bean leaves the lists as they are.
        for (int i = 0; bean != null && i < 3; i++) {
            setListData(i, bean);
        }

        // The jump to page 0 happens only on a first load whose pending list has entries.
        // Otherwise the pager stays on page 1.
        if (bean == null || bean.invest_deal_list == null)
            return;
        if (isFirstIn) {
            if (bean.invest_deal_list.size() > 0) { // 第一次进来，如果代收款列表有数据，就选中代收款，否则选中已回款
                currIndex = 0;
                // When the page actually changes, the pager calls MyOnPageChangeListener, which
                // animates the cursor, recolors tabs and resizes the pager.
                mPager.setCurrentItem(currIndex);
                isFirstIn = false;
            }
        }
    }


    @Override
    public void getDateFail(BaseBean ex) {
        // A failed load only ends the refresh indicators and re-applies height and pull-up state
        // from the last known data.
        onLoadMoreFinish();
    }

    /**
     * The parameter shadows the field of the same name. The bean must not be null, and indexes
     * outside 0 to 2 change nothing.
     */
    public void setListData(int currIndex, DingqiMyListBean bean) {
        DingqiListView listview = mListViews.get(currIndex);
        switch (currIndex) {
            case 0:
                listview.setData(bean.invest_deal_list);
                break;
            case 1:
                listview.setData(bean.invest_refund_list);
                break;
            case 2:
                listview.setData(bean.invest_off_list);
                break;
            default:
                break;
        }
    }

    public void initTopViewData(DingqiMyListBean bean) {
        // A null bean leaves the header, the title button and the cursor untouched, and isFirst
        // stays set.
        if (bean == null) return;

        ((TextView) mWholeView.findViewById(R.id.TextV_daishoubenjin)).setText(bean.collected_capital);
        ((TextView) mWholeView.findViewById(R.id.TextV_dongjiezijin)).setText(bean.invest_freeze);
        ((TextView) mWholeView.findViewById(R.id.TextV_daishoushouyi)).setText(bean.collected_interest);
        ((TextView) mWholeView.findViewById(R.id.TextV_leijishouyi)).setText(bean.cumulative_income);

        // TextUtils.equals tolerates a null flag. The right title button is set again on each
        // matching response and opens InvestHistoryActivity.
        if(TextUtils.equals("true",bean.show_history)){
            mTitle.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext,InvestHistoryActivity.class));
                }
			},"历史出借");
        }
        
        // Replays the same 0-to-currIndex slide as initViews, once, after the first data arrives.
        if (isFirst) {
            isFirst = false;
            int one = screenW / 3 * 0;
            int two = screenW / 3 * currIndex;
            Animation animation = new TranslateAnimation(one, two, 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            mCursor0.startAnimation(animation);
            mCursor1.startAnimation(animation);
        }
    }

    public void onLoadMoreFinish() {
        // Both completions are called, because either pull direction may have started the load
        // that just finished.
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.onPullDownRefreshComplete();

        // The 700 ms delay gives the list views time to lay out new rows before their height is
        // read. currIndex is read when the runnable runs, not when it is posted.
        mPullRefreshScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onChangeViewPagerHeight(currIndex, true);
            }
        }, 700);
    }

    /**
     * The custom pager always receives the value, but the layout params change only for a positive
     * height, so a 0 measurement keeps the previous height. The cast assumes the pager sits in a
     * LinearLayout.
     */
    public void setViewPagerHeight(int height) {
        mPager.setHeight(height);
        if (height > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPager.getLayoutParams();
            lp.height = height;
            mPager.setLayoutParams(lp);
        }
    }

    /**
     * Prefers the list's own load-more response and falls back to the full response, and does
     * nothing if neither exists. Pull-up loading is enabled only when the page's flag is exactly
     * "true": deal_has_more for 0, refund_has_more for 1 and off_has_more for 2.
     */
    final void onChangeViewPagerHeight(int index, boolean isSetHeight) {
        DingqiMyListBean bean = mListViews.get(index).getLoadMoreBean();
        if (bean == null) {
            bean = allListBean;
        }
        if (bean == null)
            return;

        switch (index) {
            case 0:
                if (isSetHeight) {
                    setViewPagerHeight(mListView0.getHeight());
                }
                if (!CommonUtil.isEmpty(bean.deal_has_more) && bean.deal_has_more.equals("true")) {
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                } else {
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 1:
                if (isSetHeight) {
                    setViewPagerHeight(mListView1.getHeight());
                }
                if (!CommonUtil.isEmpty(bean.refund_has_more) && bean.refund_has_more.equals("true")) {
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                } else {
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 2:
                if (isSetHeight) {
                    setViewPagerHeight(mListView2.getHeight());
                }
                if (!CommonUtil.isEmpty(bean.off_has_more) && bean.off_has_more.equals("true")) {
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                } else {
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    private void InitImageView() {
        // 获取屏幕宽度
        screenW = CommonUtil.getScreenWidth(this);
        mCursor0 = (ImageView) findViewById(R.id.cursor0);
        mCursor1 = (ImageView) findViewById(R.id.cursor1);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCursor1.getLayoutParams();
        tabWidth = lp.width = screenW / 3 - 50;
        tabWidth = lp.width;
        offset = (screenW / 3 - tabWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);

        // The same params object goes to both cursors, so they always share one size.
        mCursor0.setLayoutParams(lp);
        mCursor1.setLayoutParams(lp);
        mCursor0.setImageMatrix(matrix);// 设置直接平移到这个位置
        mCursor1.setImageMatrix(matrix);// 设置直接平移到这个位置
    }

    public void initTextColor(int currIndex) {
        // Returns quietly if the tab views have not been looked up yet. Every title is first reset
        // to the tip color, then only the selected pair turns red, so an index outside 0 to 2
        // leaves all six grey.
        if (mTabTitle0_0 == null) return;

        mTabTitle0_0.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle0_1.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle0_2.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_0.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_1.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_2.setTextColor(getResources().getColor(R.color.tip_text_color));

        switch (currIndex) {
            case 0:
                mTabTitle0_0.setTextColor(getResources().getColor(R.color.red_main_color));
                mTabTitle1_0.setTextColor(getResources().getColor(R.color.red_main_color));
                break;
            case 1:
                mTabTitle0_1.setTextColor(getResources().getColor(R.color.red_main_color));
                mTabTitle1_1.setTextColor(getResources().getColor(R.color.red_main_color));
                break;
            case 2:
                mTabTitle0_2.setTextColor(getResources().getColor(R.color.red_main_color));
                mTabTitle1_2.setTextColor(getResources().getColor(R.color.red_main_color));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // List position equals page index, which the adapter, pull-up loading and height updates
        // all rely on.
        mListViews = new ArrayList<DingqiListView>();
        mListViews.add(mListView0);
        mListViews.add(mListView1);
        mListViews.add(mListView2);

        mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
        // A limit of 3 keeps all three pages attached, so their views persist and their heights
        // can be measured when switching.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new MyPagerAdapter(mListViews));
        mPager.setCurrentItem(currIndex);// 设置默认的一页
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // The listener stays registered until layout_total_info reports a positive height, because
        // early layout passes can still give 0.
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

    /**
     * The pages are prebuilt views. instantiateItem adds the view and returns the view itself as
     * the page key, which is why isViewFromObject can compare by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(ArrayList mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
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

        /**
         * Returning null means the adapter keeps no page state to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            LogUtil.log("arg0:" + arg0);
            int one = screenW / 3 * currIndex;
            int two = screenW / 3 * arg0;
            Animation animation = new TranslateAnimation(one, two, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            mCursor0.startAnimation(animation);
            mCursor1.startAnimation(animation);

            initTextColor(currIndex);
            // The pager is resized immediately to the new page's list height, and pull-up loading
            // is re-evaluated from that page's has-more flag.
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
        /**
         * Fixed at construction, so each tab always selects the same page.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Selecting the page that is already current does not reach onPageSelected.
            mPager.setCurrentItem(index);
        }
    }

	/**
	 * History data is not used on this screen.
	 */
	@Override
	public void getDateHistorySuccess(DingqiHistoryBean beans) {}
}
