/*
 * Shows an investment list screen with a summary header, two copies of a three-tab indicator and a
 * ViewPager of three HuanlesongListView pages, all inside a pull-to-refresh scroll view.
 * setLayoutByView builds the view tree in code, and initViews wires tabs, cursors, scroll and
 * refresh listeners. initPresenter and initData then ask HuanlesongListPresenter for the data.
 * getDateSuccess fills the header and hands the deal, refund and off lists to pages 0, 1 and 2,
 * while getDateFail only ends the refresh state. currIndex is shared by the tab colors, cursor
 * animations, paging and pull-up loading.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.presenter.HuanlesongListPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.HuanlesongListView;
import com.ixtefen.view.customviews.MyViewPagerInScrollView;
import com.ixtefen.view.customviews.ScrollViewWithListener;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IHuanlesongListView;

import java.util.ArrayList;
import java.util.List;

public class HuanlesongListActivity extends BaseActivity implements IHuanlesongListView {

    /**
     * Its height follows the selected page's height through setViewPagerHeight.
     */
    private MyViewPagerInScrollView mPager;//页卡内容
    /**
     * Height of layout_total_info, read once it is laid out; it stays 0 until then.
     */
    int indicatorTop;
    /**
     * Pages in tab order: indices 0, 1 and 2 are the views given the deal, refund and off lists.
     */
    ArrayList<HuanlesongListView> mListViews; // Tab页面列表
    private ImageView mCursor0,mCursor1;//全局指示线
    private TextView mTabTitle0_0,mTabTitle0_1,mTabTitle0_2,mTabTitle1_0,mTabTitle1_1,mTabTitle1_2;
    View mLayout_indicator_0;
    /**
     * Second tab row, visible only while the scroll offset is greater than indicatorTop.
     */
    private View mLayout_indicator_1;
    private HuanlesongListView mListView0,mListView1,mListView2;
    /**
     * Starts at 1, so the refund page shows until a first load brings a non-empty deal list.
     */
    int currIndex = 1;// 当前页卡编号
    /**
     * Left inset of the cursor image inside its third of the screen, computed in InitImageView.
     */
    private int offset = 0;
    int tabWidth,screenW;

    private View mWholeView,mContentView;
    private Context mContext;
    private ScrollViewWithListener mScrollView;
    HuanlesongListPresenter mPresenter;
    /**
     * Latest full bean from the presenter; onChangeViewPagerHeight falls back to it when a page
     * has no load-more bean.
     */
    private DingqiMyListBean allListBean;
    WalletTitleView mTitle;
    PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Lets getDateSuccess switch to page 0 at most once.
     */
    boolean isFirstIn = true;
    /**
     * Lets initTopViewData run its cursor animation only for the first non-null bean.
     */
    boolean isFirst = true;



    /**
     * Returns 0; this screen's layout is built in code by setLayoutByView instead.
     */
    @Override
    public int setLayoutById() {
        return 0;
    }

    @Override
    public View setLayoutByView() {
        // Set here because initPresenter passes mContext to the presenter.
        mContext = this;
        mWholeView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_licaigou_container, null);
        mContentView = View.inflate(IxteFenApplication.getAppContext(), R.layout.activity_licagou_content, null);
        // The scroll view wraps mContentView and is then added to layout_content_container, which
        // must be a LinearLayout for the cast below.
        mPullRefreshScrollView = new PullToRefreshScrollView(IxteFenApplication.getAppContext());
        // Both pull directions start enabled; onChangeViewPagerHeight later turns pull-up off when
        // the current page has no more data.
        mPullRefreshScrollView.setPullLoadEnabled(true);
        mPullRefreshScrollView.setPullRefreshEnabled(true);
        // The refreshable view must be a ScrollViewWithListener, since initViews attaches a scroll
        // listener to it.
        mScrollView = (ScrollViewWithListener) mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setFillViewport(true);
        mScrollView.addView(mContentView);
        ((LinearLayout) mWholeView.findViewById(R.id.layout_content_container)).addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mWholeView;
    }

    @Override
    public void initViews() {
        // The int passed is the page index, matching the view's position in mListViews.
        mListView0 = new HuanlesongListView(this,0);
        mListView1 = new HuanlesongListView(this,1);
        mListView2 = new HuanlesongListView(this,2);

        mLayout_indicator_0    = findViewById(R.id.layout_indicator_0);
        mLayout_indicator_1    = findViewById(R.id.layout_indicator_1);

        mTabTitle0_0    = (TextView) findViewById(R.id.indicator0_text0);
        mTabTitle0_1    = (TextView) findViewById(R.id.indicator0_text1);
        mTabTitle0_2    = (TextView) findViewById(R.id.indicator0_text2);
        mTabTitle1_0    = (TextView) findViewById(R.id.indicator1_text0);
        mTabTitle1_1    = (TextView) findViewById(R.id.indicator1_text1);
        mTabTitle1_2    = (TextView) findViewById(R.id.indicator1_text2);


        // Both tab rows map to the same page indices, so either row switches the pager.
        mTabTitle0_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle0_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle0_2.setOnClickListener(new MyOnClickListener(2));
        mTabTitle1_0.setOnClickListener(new MyOnClickListener(0));
        mTabTitle1_1.setOnClickListener(new MyOnClickListener(1));
        mTabTitle1_2.setOnClickListener(new MyOnClickListener(2));

        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(getString(R.string.licaigou_title));
        mTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: InitImageView sets screenW and the cursors the animation below needs, and
        // initViewPager creates mPager and mListViews, which the listeners use.
        InitImageView();
        initTextColor(currIndex);
        initViewPager(); //初始化ViewPager,初始化TAB
        //动画

        Animation animation = new TranslateAnimation(currIndex*(screenW/3), 0*(screenW/3), 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
        // The animation built above slides both cursors from currIndex's third of the screen to 0;
        // with screenW 1080 and currIndex 1, that is from 360 px to 0.
        mCursor0.startAnimation(animation);
        mCursor1.startAnimation(animation);

        mScrollView.setScrollViewListener(new ScrollViewWithListener.ScrollViewListener() {
            @Override
            public void onScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
                // Until the layout listener has measured indicatorTop it is 0, so any downward
                // scroll shows the second row.
                if(t > indicatorTop){
                    mLayout_indicator_1.setVisibility(View.VISIBLE);
                }else{
                    mLayout_indicator_1.setVisibility(View.GONE);
                }
            }

        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads every list through the presenter; results arrive in
                // getDateSuccess or getDateFail.
                mPresenter.loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up loads more only for the page currently selected.
                HuanlesongListView huanlesongListView = mListViews.get(currIndex);
                huanlesongListView.loadMore();
            }
        });

    }


    @Override
    public void initPresenter() {
        mPresenter = new HuanlesongListPresenter(mContext, this);
    }

    @Override
    public void initData() {
        mPresenter.loadList();
    }

    @Override
    public void getDateSuccess(DingqiMyListBean allListBean) {
        // Ends both pull states before the data is applied, just as getDateFail does.
        onLoadMoreFinish();
        HuanlesongListActivity.this.allListBean = allListBean;
        initTopViewData(allListBean);
        for(int i=0; allListBean != null && i<3; i++){
            // setListData reads the bean fields with no null check, so the loop runs only for a
            // non-null bean.
            setListData(i, allListBean);
        }
        // Without a deal list, the switch to page 0 below is skipped and the pager stays where it
        // is.
        if(allListBean == null || allListBean.invest_deal_list == null){
            return;
        }
        // currIndex is set before setCurrentItem, so onPageSelected sees both the old and the new
        // index as 0 and its cursor animation stays at 0, while the text colors and pager height
        // still follow page 0.
        if(isFirstIn && allListBean.invest_deal_list.size() > 0){
            currIndex = 0;
            mPager.setCurrentItem(currIndex);
            isFirstIn = false;
        }
    }

    @Override
    public void getDateFail(BaseBean bean) {
        onLoadMoreFinish();
    }

    /**
     * index must be 0 to 2, since mListViews holds three pages and is read before the switch; 0
     * gets the deal list, 1 the refund list and 2 the off list.
     */
    public void setListData(int index, DingqiMyListBean bean){
        HuanlesongListView huanlesongListView = mListViews.get(index);
        switch (index){
            case 0:
                huanlesongListView.setData(bean.invest_deal_list);
                break;
            case 1:
                huanlesongListView.setData(bean.invest_refund_list);
                break;
            case 2:
                huanlesongListView.setData(bean.invest_off_list);
                break;
        }
    }

    /**
     * A null bean leaves the header and cursors unchanged.
     */
    public void initTopViewData(DingqiMyListBean bean){
        if(bean == null){
            return;
        }
        ((TextView)mWholeView.findViewById(R.id.TextV_daishoubenjin)).setText(bean.collected_capital);
        ((TextView)mWholeView.findViewById(R.id.TextV_dongjiezijin)).setText(bean.invest_freeze);
        ((TextView)mWholeView.findViewById(R.id.TextV_daishoushouyi)).setText(bean.collected_interest);
        ((TextView)mWholeView.findViewById(R.id.TextV_leijishouyi)).setText(bean.cumulative_income);
        // The first call slides the cursors from 0 to currIndex's third, reversing the move
        // started in initViews; with screenW 1080 and currIndex 1, it ends at 360 px.
        if(isFirst){
            isFirst = false;
            //动画
            Animation animation = new TranslateAnimation(0*(screenW/3), currIndex*(screenW/3), 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            mCursor0.startAnimation(animation);
            mCursor1.startAnimation(animation);
        }
    }

    /**
     * Completes both pull directions, whichever one is active, then 700 ms later requests focus
     * for the pager and then the scroll view, so the scroll view requests last.
     */
    public void onLoadMoreFinish(){
        mPullRefreshScrollView.onPullUpRefreshComplete();
        mPullRefreshScrollView.onPullDownRefreshComplete();

        mPullRefreshScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.requestFocus();
                mPullRefreshScrollView.requestFocus();
            }
        }, 700);
    }

    /**
     * mPager.setHeight gets any h, but the layout params change only for positive h, so a page
     * height of 0 keeps the pager's current height; the cast needs a LinearLayout parent.
     */
    public void setViewPagerHeight(int h){
        mPager.setHeight(h);
        if(h>0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPager.getLayoutParams(); //取ViewPager当前的布局参数
            params.height = h;
            mPager.setLayoutParams(params);
        }
    }


    /**
     * Uses the page's load-more bean when it has one, else allListBean, and with neither it
     * changes nothing; b decides whether the pager takes the page's current height, and the page's
     * has_more string turns pull-up loading on or off.
     */
    final void onChangeViewPagerHeight(int index, boolean b){
        DingqiMyListBean listBean;
        HuanlesongListView listView = mListViews.get(index);
        listBean = listView.getLoadMoreBean();
        if(listBean == null){
            listBean = allListBean;
        }
        if(listBean == null){
            return;
        }
        switch (index){
            case 0:
                if(b){
                    setViewPagerHeight(mListView0.getHeight());
                }
                // A missing or empty flag, or any value other than exactly "true", disables
                // pull-up.
                if(!CommonUtil.isEmpty(listBean.deal_has_more) && listBean.deal_has_more.equals("true")){
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 1:
                if(b){
                    setViewPagerHeight(mListView1.getHeight());
                }
                if(!CommonUtil.isEmpty(listBean.refund_has_more) && listBean.refund_has_more.equals("true")){
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;
            case 2:
                if(b){
                    setViewPagerHeight(mListView2.getHeight());
                }
                if(!CommonUtil.isEmpty(listBean.off_has_more) && listBean.off_has_more.equals("true")){
                    mPullRefreshScrollView.setPullLoadEnabled(true);
                }else{
                    mPullRefreshScrollView.setPullLoadEnabled(false);
                }
                break;

        }

    }

    /**
     * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
     */
    private void InitImageView() {

        mCursor0          = (ImageView) findViewById(R.id.cursor0);
        mCursor1          = (ImageView) findViewById(R.id.cursor1);

        // Example: screenW 1080 gives thirds of 360, a cursor width of 310 and offset (360 - 310)
        // / 2 = 25; the offset comes to 25 for any width.
        screenW = CommonUtil.getScreenWidth(this);// 获取分辨率宽度
        // The same LayoutParams object, its width set to tabWidth, is applied to both cursors.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCursor1.getLayoutParams();
        tabWidth = lp.width = screenW/3 - 50 ;
        tabWidth = lp.width;
        offset  = (screenW/3 - tabWidth)/2;

        // The matrix shifts the image right by offset, and the TranslateAnimations move it by
        // whole thirds of the screen on top of that.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);


        mCursor0.setLayoutParams(lp);
        mCursor1.setLayoutParams(lp);
        mCursor0.setImageMatrix(matrix);// 设置动画初始位置
        mCursor1.setImageMatrix(matrix);// 设置动画初始位置
    }

    public void initTextColor(int index){
        // Returns early when called before initViews has bound the titles.
        if (mTabTitle0_0 == null) {
            return;
        }
        // All six titles are reset first, then both copies of the selected tab are highlighted; an
        // index outside 0 to 2 leaves none highlighted.
        mTabTitle0_0.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle0_1.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle0_2.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_0.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_1.setTextColor(getResources().getColor(R.color.tip_text_color));
        mTabTitle1_2.setTextColor(getResources().getColor(R.color.tip_text_color));

        switch (index){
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

        }
    }

    private void initViewPager() {

        mListViews = new ArrayList<>();
        mListViews.add(mListView0);
        mListViews.add(mListView1);
        mListViews.add(mListView2);

        mPager = (MyViewPagerInScrollView) findViewById(R.id.vPager);
        // A limit of 3 keeps all three pages attached, so each keeps its views and height while
        // another page is shown.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(new MyPagerAdapter(mListViews));// 绑定适配器
        // Page 1 is selected before the listener is set on the next line, so this does not run
        // onPageSelected.
        mPager.setCurrentItem(currIndex);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器

        // Reads layout_total_info's height after layout; the listener removes itself only once
        // that height is positive, so it keeps reading on later layouts until then.
        mTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                indicatorTop = findViewById(R.id.layout_total_info).getHeight();
                if(indicatorTop > 0){
                    mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * The pages are fixed views: instantiateItem adds a view at child index 0 and returns it as
     * the key, and isViewFromObject matches by identity. saveState returns null, so no pager state
     * is kept across a restore.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(ArrayList mListViews) {
            super();
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));// 删除页卡
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public Object instantiateItem(View container, int position) {


            ((ViewPager) container).addView(mListViews.get(position), 0);// 添加页卡

            return mListViews.get(position);// 返回页卡
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    // 标签点击监听器
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Selecting a different page runs onPageSelected, which moves the cursors, recolors
            // the tabs and resizes the pager.
            mPager.setCurrentItem(index);

        }
    }

    /**

     * 这个方法是当页面转到时的效果，包括横线的动画效果

     * 在这里就是点击TAB页时的动画效果

     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int i) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageSelected(int position) {
            LogUtil.d("arg0:"+position);
            // Built before currIndex is updated, since it starts from the old page's third; with
            // screenW 1080, moving from page 0 to 2 slides from 0 to 720 px.
            Animation animation = new TranslateAnimation(currIndex*(screenW/3), position*(screenW/3), 0, 0);
            currIndex = position;

            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            mCursor0.startAnimation(animation);
            mCursor1.startAnimation(animation);

            initTextColor(currIndex);
            // Resizes the pager to the newly selected page and sets pull-up from that page's
            // has_more flag.
            onChangeViewPagerHeight(position, true);
        }

    }

}
