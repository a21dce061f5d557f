/*
 * Lists a member's trade records page by page and opens the detail screen for a tapped row.
 * onCreate reads merchantId, memberUserId and token from the intent, wires the pull list to
 * TradeRecordListAdapter, which reads the shared dataList, and issues the first query. Each query
 * is guarded by the next-button flag, which is cleared before a request is posted and set again by
 * TradeRecordLoadHandler after a page is shown. A refresh or load more started while a request is
 * running is therefore ignored. Responses go to TradeRecordPageCallback together with the paging
 * code.
 */
package com.ixtefen.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.plugin.model.WalletTradeRecordModel;
import com.ixtefen.plugin.model.WalletTradeRecordResultDetails;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.PullXListView;
import com.ixtefen.plugin.views.PullXListViewListener;
import com.ixtefen.plugin.views.UcfTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录界面
 *
 */
public class WXWalletTradeRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullXListViewListener {
    Intent intent;

    Context context;
    //获取标题View
    UcfTitleView titleView;

    //获取标题字体
    TextView titleText;

    PullXListView pullListView;
    TextView noRecordView;
    LinearLayout emptyLayout;

    TradeRecordListAdapter adapter;

    /**
     * TradeRecordListAdapter and onItemClick both index this list by position, so its order is the
     * displayed order.
     */
    List<WalletTradeRecordResultDetails> dataList = new ArrayList<WalletTradeRecordResultDetails>();

    /**
     * These match the message codes that TradeRecordLoadHandler switches on.
     */
    private static final int LOADMORE_SUCCESS = 1;
    private static final int REFRESH_SUCCESS = 2;

    int pageOffset = 0;
    int pageSize = 10;

    /**
     * Created along with the activity, so the handler uses the looper of the thread that
     * constructs the activity.
     */
    Handler myHandler = new TradeRecordLoadHandler(this);

    String merchantId;
    String memberUserId;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        setContentView(ResourceLookup.getLayoutId(this, "qb_wx_wallet_trade_record_activity"));
        ActivityRegistry.getInstance().register(this);
        // Opens the request guard so the first querryTradeData call goes through.
        setNextBtnClickable(true);

        intent = getIntent();
        merchantId = intent.getStringExtra("merchantId");
        memberUserId = intent.getStringExtra("memberUserId");
        token = getIntent().getStringExtra("token");
        // A null or empty token is sent as an empty parameter value.
        if (WalletUtils.isEmpty(token)) {
            token = "";
        }
        titleView = (UcfTitleView) findViewById(ResourceLookup.getIdByName(this, "title"));
        titleView.findViewById(ResourceLookup.getIdByName(this, "arrow")).setVisibility(View.GONE);
        titleView.setLeftButtonVisible(true);
        titleView.setLeftClickListener(new TradeRecordBackClickListener(this));
        titleText = (TextView) titleView.findViewById(ResourceLookup.getIdByName(this, "title_text"));
        titleView.setTitle(ResourceLookup.getString2(this, "qb_wallet_trade_record"));
        emptyLayout = (LinearLayout) findViewById(ResourceLookup.getIdByName(this, "empty_record"));
        emptyLayout.setVisibility(View.GONE);
        noRecordView = (TextView) findViewById(ResourceLookup.getIdByName(context, "norecord"));
        pullListView = (PullXListView) findViewById(ResourceLookup.getIdByName(this, "pullListView"));
        adapter = new TradeRecordListAdapter(this);
        pullListView.setAdapter(adapter);
        pullListView.setPullLoadEnable(true);
        pullListView.setPullRefreshEnable(true);
        pullListView.setXListViewListener(this);
        pullListView.setOnItemClickListener(this);
        // dataList is still empty here, so the first query uses offset 0.
        pageOffset = dataList.size();
        querryTradeData(pageOffset, 1);
    }

    final void backBtnPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backBtnPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are reduced by one to skip the list's first row; a click that then falls
        // outside dataList is ignored.
        position = position - 1;
        if (position < 0 || position > dataList.size() - 1) {
            return;
        }

        Intent intent = new Intent(this, WXWalletTradeDetailActivity.class);
        // The record goes in as a Serializable extra under "data", the key the detail screen
        // reads.
        intent.putExtra("data", dataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh asks for offset 0 with paging code 1.
        querryTradeData(0, 1);
    }

    @Override
    public void onLoadMore() {
        querryTradeData(pageOffset, 2);
    }

    // paging: 1 = refresh, 2 = load more
    public void querryTradeData(int offset, int paging) {
        // Only one request runs at a time; TradeRecordLoadHandler reopens the guard after a
        // refresh or load-more message.
        if (getNextBtnClickable() == false) {
            return;
        }
        setNextBtnClickable(false);

        final StringBuffer recharge = new StringBuffer();
        recharge.append(Constants.getCurrUrl());
        recharge.append("/wallet/querySelfBatchTradeRecord");
        recharge.append("?");
        recharge.append("merchantId=");
        recharge.append(merchantId);
        recharge.append("&");
        recharge.append("memberUserId=");
        recharge.append(memberUserId);
        recharge.append("&");
        recharge.append("token=");
        recharge.append(token);
        // Load more marks where to continue by the merchantNo of the last loaded record; the
        // offset argument is not added to the URL.
        if (paging == 2 && dataList.size() > 0) {
            recharge.append("&");
            recharge.append("merchantNo=");
            recharge.append(dataList.get(dataList.size() - 1).merchantNo);
        }

        // The response is parsed as WalletTradeRecordModel and handed to TradeRecordPageCallback
        // with the paging code.
        postWithoutLoading(recharge.toString(), true, new TradeRecordPageCallback(this, paging),
                WalletTradeRecordModel.class);
    }

    /**
     * Switches between the list and the empty-record layout; the handler calls it after each
     * finished load.
     */
    public void resetNoDateView() {
        if (dataList.size() > 0) {
            pullListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
            noRecordView.setText(ResourceLookup.getString2(this, "qb_wxb_no_in_record"));
        }
    }
}
