/*
 * Fund list screen. Each resume requests fund/list, and onListLoaded replaces both the fund
 * objects and the display strings. A tap publishes the chosen fund to the static fields here and
 * in FundConstants, caches it under file "Fund", key "fundItem", and opens the fund detail with
 * its id, name and status as extras. The funds list and the adapter rows must stay in the same
 * order, because a tap's position indexes funds directly.
 */
package com.galrono.firstp2p.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galrono.firstp2p.BaseFragment;
import com.galrono.firstp2p.activity.FundDetailWebviewActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.constant.FundConstants;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.FundListItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基金列表（接口 fund/list）：点击进入基金详情，选中的基金记在 fundId/fundName，
 * 并缓存为 Fund/fundItem 供预约页读取。
 */
public class FundListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares them, FundFragment included, and they keep the last tapped
     * fund after the screen closes.
     */
    public static int fundId;
    public static String fundName;
    public static int fundStatus;

    /**
     * Parallel to the adapter's strings: list-view row i is funds.get(i).
     */
    private final List<FundListItem> funds = new ArrayList<FundListItem>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen refreshes the list.
        refresh();
    }

    @Override
    public void refresh() {
        // Skips the request when detached, because the request needs an activity as its context.
        if (getActivity() == null) {
            return;
        }
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("fund/list");
        vo.type = "post";
        vo.context = getActivity();
        vo.obj = FundListItem.class;
        vo.requestDataMap = new HashMap<String, String>();
        RequestManager.request(vo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is whatever RequestManager delivers; itemsOf pulls the FundListItem
                // entries out of it.
                onListLoaded(msg.obj);
            }
        }, getBaseActivity() == null ? null : getBaseActivity().getHandler());
    }

    void onListLoaded(Object result) {
        // Cleared first, so a refresh replaces the list rather than appending to it.
        funds.clear();
        funds.addAll(RequestManager.itemsOf(result, FundListItem.class));
        // The adapter exists only after onCreateView; if a response arrives before then, only
        // funds is updated.
        if (adapter != null) {
            adapter.clear();
            for (FundListItem f : funds) {
                // Row text is the name, four spaces, then the minimum and maximum income rates
                // joined as min%~max%.
                adapter.add(f.getName() + "    " + f.getIncome_min() + "%~" + f.getIncome_max() + "%");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FundListItem item = funds.get(position);
        // The id is parsed leniently and truncated, e.g. "7" gives 7 and a non-numeric id gives 0.
        fundId = (int) CodecUtils.toDouble(item.getId());
        fundName = item.getName();
        fundStatus = item.getStatus();
        FundConstants.fundId = fundId;
        FundConstants.fundName = fundName;
        // Cached before the detail screen starts, so a later screen can read it back with
        // getObject("Fund", "fundItem").
        com.galrono.firstp2p.AppPreferences.getInstance(getActivity()).putObject("Fund", "fundItem", item);
        Intent intent = new Intent(getActivity(), FundDetailWebviewActivity.class);
        intent.putExtra("FundId", fundId);
        intent.putExtra("FundName", fundName);
        intent.putExtra("FundStatus", fundStatus);
        startActivity(intent);
    }
}
