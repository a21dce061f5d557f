/*
 * Shows the user's loan plan records as a paged pull-to-refresh list grouped under month headings.
 * Each resume and each pull-down asks "account/LoanNew" for the first page with the current
 * logType. Pull-up asks for the next page, using the raw record count as the offset. Replies go to
 * LoanPlanResponseHandler, which is given this activity and the offset. Raw records stay in
 * incomeLogs, while insertMonthHeaders rebuilds displayItems, the list the adapter shows, with a
 * heading item before each month. When there is nothing to show, a header view inside the list
 * grows to full screen to carry the empty message.
 */
package com.galrono.firstp2p.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.adapter.IncomeLogAdapter;
import com.galrono.firstp2p.net.RequestCallback;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.DisplayUtils;
import com.galrono.firstp2p.view.TitleBarView;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.IncomeLogItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoanPlanActivity extends BaseActivity implements XListView.XListViewListener {

    /**
     * Built in initData with requestCallback and given the two tab titles; onStart refreshes it,
     * so initData must already have run by then.
     */
    TitleBarView titleBar;
    ImageView backImage;          // 返回按钮

    XListView listView;
    IncomeLogAdapter adapter;
    /**
     * Number of records asked for per request, and also the count sent on a refresh, so a refresh
     * reloads only the first page.
     */
    private final int pageSize = 10;
    /**
     * Header added to the list once and never removed; updateEmptyView only resizes it, to full
     * screen height or to zero.
     */
    private View emptyView;
    private View emptyLayout;
    private int backgroundColor;

    /**
     * Records exactly as received, without headings; its size is the offset for the next page, so
     * heading items must never be added here.
     */
    ArrayList<IncomeLogItem> incomeLogs = new ArrayList<IncomeLogItem>();
    /**
     * Rebuilt from incomeLogs by insertMonthHeaders; the adapter is bound to this list, not to
     * incomeLogs.
     */
    ArrayList<IncomeLogItem> displayItems = new ArrayList<IncomeLogItem>(); // 用于显示在UI上的历史记录列表
    /**
     * Parallel lists: monthLabels[i] is the heading text for the group that starts at raw index
     * headerPositions[i].
     */
    ArrayList<String> monthLabels = new ArrayList<String>();
    ArrayList<Integer> headerPositions = new ArrayList<Integer>();

    /**
     * Sent as the "type" field of every page request.
     */
    int logType = 1;
    boolean loading = false;
    /**
     * Shared with the title bar; its handling lives in LoanPlanCallback, which is given this
     * activity.
     */
    RequestCallback requestCallback = new LoanPlanCallback(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.money_log_activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleBar.refresh();
    }

    @Override
    protected void initData() {
        backImage = (ImageView) findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);
        listView = (XListView) findViewById(R.id.moneylog_xlistview);

        // Cached because updateEmptyView reapplies it to the list background whenever the empty
        // state is shown.
        backgroundColor = getResources().getColor(R.color.morebg);
        listView.getHeaderView().setBackgroundColor(backgroundColor);

        titleBar = new TitleBarView(this,requestCallback);
        titleBar.setTabTitles(getString(R.string.loanplan_left),getString(R.string.loanplan_right));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        initEmptyView();
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {

            case R.id.backImg:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen shows the loading overlay and reloads
        // from offset zero.
        ActivityUtils.showLoading(getSelf(), backImage);
        loadPage(0,pageSize,logType);
    }

    @Override
    public void onRefresh() {
        loadPage(0,pageSize,logType);
    }

    @Override
    public void onLoadMore() {
        // Uses incomeLogs, which holds only real records, so headings do not count toward the
        // offset; for example, after two full pages the next request asks for offset 20.
        loadPage(incomeLogs.size(),pageSize,logType);
    }

    /**
     * Sets loading before posting; the flag is not cleared anywhere in this class.
     */
    final void loadPage(int offset,int pageSize,int type) {
        loading = true;
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("account/LoanNew");
        vo.type = "post";
        vo.context = this;
        vo.obj = IncomeLogItem.class;
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("offset", offset + "");
        vo.requestDataMap.put("count", pageSize + "");
        vo.requestDataMap.put("type", type+"");
        RequestManager.sendRequest(vo, new LoanPlanResponseHandler(this,this,offset), getHandler());
    }

    /**
     * Ends every progress state at once: the loading overlay and both the pull-down and pull-up
     * indicators.
     */
    final void finishLoading() {
        ActivityUtils.dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void initEmptyView() {
        // The guard stops the header from being added a second time if this is called again.
        if(emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.no_recode, null);
            TextView message = (TextView)emptyView.findViewById(R.id.no_recode_msg);
            message.setText(R.string.no_loan_recode);
            emptyLayout = (LinearLayout)emptyView.findViewById(R.id.no_recode_layout);
            emptyLayout.setVisibility(View.GONE);
            listView.addHeaderView(emptyView);
        }
    }

    /**
     * True empties incomeLogs, so the next load-more starts at offset 0, and refreshes the
     * adapter; the header then fills the screen height. False collapses it to height 0 and
     * restores a white background.
     */
    void updateEmptyView(boolean emptyVisible){
        if(emptyVisible) {
            incomeLogs.clear();
            setupAdapter();
            listView.setBackgroundColor(backgroundColor);
        } else {
            listView.setBackgroundColor(Color.WHITE);
        }
        emptyLayout.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyVisible ? DisplayUtils.getScreenHeight() : 0));
    }

    /**
     * The first call creates the adapter over displayItems and attaches it; later calls only
     * notify, which works because displayItems is cleared and refilled in place, never replaced.
     */
    void setupAdapter() {
        if (adapter == null) {
            adapter = new IncomeLogAdapter(getContext(), displayItems);
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    // 按月份分组，在每组前插入月份标题项
    final void insertMonthHeaders() {
        // Clears all derived state first, since the whole grouping is rebuilt from incomeLogs on
        // each call.
        monthLabels.clear();
        headerPositions.clear();
        displayItems.clear();
        displayItems.addAll(incomeLogs);
        headerPositions.add(0);
        String lastMonth;
        String thisMonth;
        // The first group always starts at 0, so its label is taken here and the loop records only
        // later changes; at i = 0 the label matches and no duplicate is added. Requires incomeLogs
        // to be non-empty, since index 0 is read.
        lastMonth = getMonthLabel(displayItems, 0);
        monthLabels.add(lastMonth);
        int ncount = displayItems.size();
        for (int i = 0; i < ncount; i++) {
            displayItems.get(i).setAdapterType(0);
            thisMonth = getMonthLabel(displayItems, i);
            // Display time drops the first five characters, e.g. "2015-03-12" shows as "03-12";
            // null or shorter times leave it unset.
            if(displayItems.get(i).getTime()!=null&&displayItems.get(i).getTime().length()>6) {
                displayItems.get(i).setTimeForShow(displayItems.get(i).getTime().substring(5));
            }
            if (!thisMonth.equals(lastMonth)) {
                headerPositions.add(i);
                monthLabels.add(thisMonth);
                lastMonth = thisMonth;
            }
        }
        ncount = headerPositions.size();
        // Each inserted heading shifts later records down by one, hence position + i. Example:
        // months A,A,B,B,C give positions 0,2,4 and insertions at 0,3,6, producing
        // HA,A,A,HB,B,B,HC,C.
        for (int i = 0; i < ncount; i++) {
            IncomeLogItem item = new IncomeLogItem();
            item.setAdapterType(1);
            item.setTimeForShow(monthLabels.get(i));
            displayItems.add(headerPositions.get(i)+i, item);
        }
    }

    private String getMonthLabel(ArrayList<IncomeLogItem> items, int index) {
        // Takes the year-month prefix, e.g. "2015-03" from "2015-03-12"; a null or shorter time
        // gives "", so all such records share one group with an empty label.
        String month = items.get(index).getTime()!=null&&items.get(index).getTime().length()>=7 ? items.get(index).getTime().substring(0, 7) : "";
        return formatMonth(month);
    }

    private String formatMonth(String month) {
        String res = "";
        // Replaces the dash with the year string and appends the month string; with a year string
        // Y and month string M, "2015-03" becomes "2015Y03M", then "2015Y3M". Index 5 is the first
        // month digit only when the year string is one character long.
        if(month!=null&&month.length()>=7) {
            res = month.replace("-", getString(R.string.year));
            res += getString(R.string.month);
            // 去掉月份的前导零
            if (res.charAt(5) == '0') {
                res = res.substring(0, 5) + res.substring(6);
            }
        }
        return res;
    }
}
