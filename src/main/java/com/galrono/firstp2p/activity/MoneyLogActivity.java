/*
 * Shows the user's money log as a paged pull-to-refresh list, with a month title row inserted
 * wherever the month changes. loadPage posts an offset and a count and hands the reply to a
 * MoneyLogResponseHandler. handleLoadedPage, finishLoading, updateEmptyView and setupAdapter are
 * not called within this class. moneyLogs mixes record rows (adapter type 0) with title rows (type
 * 1). headerPositions and monthLabels are parallel lists, one entry per title row.
 */
package com.galrono.firstp2p.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.adapter.MoneyLogAdapter;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.DisplayUtils;
import com.galrono.firstp2p.view.XListView;
import com.galrono.firstp2p.vo.MoneyLogItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MoneyLogActivity extends BaseActivity implements XListView.XListViewListener {

    // title控制项
    private TextView titleText;
    ImageView backImage;          // 返回按钮

    XListView listView;
    MoneyLogAdapter adapter;
    private final int pageSize = 20;
    private View emptyView;
    private View emptyLayout;
    private int backgroundColor;

    ArrayList<MoneyLogItem> moneyLogs = new ArrayList<MoneyLogItem>();
    /**
     * Each entry is the formatted month label for the title at the same index in headerPositions.
     */
    ArrayList<String> monthLabels = new ArrayList<String>();
    /**
     * Index in moneyLogs of the first record of each month, recorded before that pass's title rows
     * are inserted.
     */
    ArrayList<Integer> headerPositions = new ArrayList<Integer>();

    @Override
    protected void initViews() {
        setContentView(R.layout.money_log_activity);
    }

    @Override
    protected void initData() {
        backImage = (ImageView) findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.titleText);
        String title = getString(R.string.financial_record);
        titleText.setText(title);
        listView = (XListView) findViewById(R.id.moneylog_xlistview);

        backgroundColor = getResources().getColor(R.color.morebg);
        listView.getHeaderView().setBackgroundColor(backgroundColor);

        // Both pulling down to refresh and loading more are enabled; updateEmptyView turns
        // load-more off once the list is empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        initEmptyView();

    }

    private void loadPage(int offset,int pageSize) {
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("account/money_log");
        vo.type = "post";
        vo.context = this;
        vo.obj = MoneyLogItem.class;
        vo.requestDataMap = new HashMap<String, String>();
        // offset and count are sent as decimal strings; the handler also gets the offset so it can
        // tell a refresh (0) from a later page.
        vo.requestDataMap.put("offset", offset + "");
        vo.requestDataMap.put("count", pageSize + "");
        RequestManager.sendRequest(vo, new MoneyLogResponseHandler(this,this,offset), getHandler());
    }

    final void finishLoading() {
        ActivityUtils.dismissLoading();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * In the empty state, records are cleared and load-more is disabled. The empty header view is
     * stretched to the full screen height and shows the message; otherwise its height is 0 and the
     * list turns white.
     */
    void updateEmptyView(boolean emptyVisible){
        if(emptyVisible) {
            moneyLogs.clear();
            setupAdapter();
            listView.setPullLoadEnable(false);
            listView.setBackgroundColor(backgroundColor);
        } else {
            listView.setBackgroundColor(Color.WHITE);
        }
        emptyLayout.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyVisible ? DisplayUtils.getScreenHeight() : 0));
    }

    private void initEmptyView() {
        if(emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.no_recode, null);
            TextView message = (TextView)emptyView.findViewById(R.id.no_recode_msg);
            message.setText(R.string.no_money_recode);
            emptyLayout = (LinearLayout)emptyView.findViewById(R.id.no_recode_layout);
            emptyLayout.setVisibility(View.GONE);
            // The empty message lives in a list header rather than a separate view, so the list's
            // pull-to-refresh still works while it is shown.
            listView.addHeaderView(emptyView);
        }
    }

    final void setupAdapter() {
        if (adapter == null) {
            adapter = new MoneyLogAdapter(getContext(), moneyLogs);
            listView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {

            case R.id.backImg:  // 返回
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initEvents() {
        ActivityUtils.showLoading(getSelf(), backImage);
        loadPage(0,pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadPage(0,pageSize);
    }

    @Override
    public void onLoadMore() {
        // The offset counts only real records, so title rows are subtracted. For example, 40 rows
        // of which 3 are titles request offset 37.
        loadPage(moneyLogs.size() - headerPositions.size(),pageSize);
    }

    void handleLoadedPage(int count){
        if(count>0) {
            // When count is positive, titles already in the list are kept, and only those found
            // after count are inserted, starting from index headerPositions.size(). When count is
            // 0, a title for item 0 is registered first, and then every title is inserted from
            // index 0.
            insertHeaders(headerPositions.size(),count);
        } else {
            headerPositions.add(0);
            monthLabels.add(getMonthLabel(moneyLogs, 0));
            insertHeaders(0,0);
        }
    }

    // 从 count 处开始按月份分组，并插入新增的月份标题项
    private void insertHeaders(int index,int count) {
        String lastMonth;
        String thisMonth;
        lastMonth = getMonthLabel(moneyLogs, 0);
        int ncount = moneyLogs.size();
        // Each month label is read before the item's time is shortened. For example, "yyyy-MM-dd
        // HH:mm:ss" becomes "MM-dd HH:mm" and the full text is kept in wholeTime. When count is
        // positive, lastMonth is always the latest stored label, so a page that starts in the same
        // month adds no new title.
        for (int i = count; i < ncount; i++) {
            if (count > 0)
                lastMonth = monthLabels.get(monthLabels.size() - 1);
            MoneyLogItem log = moneyLogs.get(i);
            log.setAdapterType(0);
            thisMonth = getMonthLabel(moneyLogs, i);
            String time = log.getTime();
            log.setWholeTime(log.getTime());
            if (time.length() > 15)
                log.setTime(time.substring(5, 16));
            else if (time.length() > 5)
                log.setTime(time.substring(5));
            if (!thisMonth.equals(lastMonth)) {
                headerPositions.add(i);
                monthLabels.add(thisMonth);
                if (count == 0)
                    lastMonth = thisMonth;
            }
        }
        ncount = headerPositions.size();
        // Titles are inserted front to back, and each earlier insertion shifts later rows by one,
        // hence the + i. For example, new titles at positions 0 and 5 are inserted at 0 and 6.
        for (int i = 0; i < ncount - index; i++) {
            MoneyLogItem header = new MoneyLogItem();
            header.setAdapterType(1);
            header.setTime(monthLabels.get(index + i));
            moneyLogs.add(headerPositions.get(index + i) + i, header);
        }
    }

    private String getMonthLabel(ArrayList<MoneyLogItem> items, int index) {
        String time = items.get(index).getTime();
        // Takes the first seven characters ("yyyy-MM"), or the whole text when it is shorter.
        String month = time.length() > 6 ? time.substring(0, 7) : time.substring(0);
        return formatMonth(month);
    }

    private String formatMonth(String month) {
        String sLoadmoreLabelingFormat = "";
        // The dash becomes the year text and the month text is appended. When the year is four
        // digits and the year text one character, index 5 is the first month digit, so "03" loses
        // its leading zero.
        String res = month.replace("-", getString(R.string.year));
        sLoadmoreLabelingFormat = res + getString(R.string.month);
        // 去掉月份的前导零
        if (sLoadmoreLabelingFormat.length() > 6 && sLoadmoreLabelingFormat.charAt(5) == '0')
            sLoadmoreLabelingFormat = sLoadmoreLabelingFormat.substring(0, 5) + sLoadmoreLabelingFormat.substring(6);
        return sLoadmoreLabelingFormat;
    }
}
