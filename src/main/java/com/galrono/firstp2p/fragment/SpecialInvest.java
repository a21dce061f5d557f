/*
 * Lists investable deals: refresh posts deals/list with offset 0 and count 20, and onListLoaded
 * copies the parsed InvestListItem results into items, which the inner adapter reads directly. The
 * list is requested again on every onResume. The first loaded item and the last tapped item are
 * kept in the public static fields firstInvestItem and selectedItem. Tapping a row opens
 * InvestDetailWebviewActivity with that item. setNotifyToggle stores the push preference and
 * starts or stops the push service.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.galrono.firstp2p.BaseFragment;
import com.galrono.firstp2p.activity.InvestDetailWebviewActivity;
import com.galrono.firstp2p.adapter.TextRowAdapter;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.MetaDataUtils;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页“投资”标签：标的列表（接口 deals/list），点击进入标的详情。
 * 列表第一项为首推标的（firstInvestItem），点击的一项为 selectedItem。
 */
public class SpecialInvest extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * getInstance creates this when none exists, and onCreate replaces it with whichever instance
     * ran last.
     */
    private static SpecialInvest instance;

    /** 首推标的（快速投资用） */
    public static InvestListItem firstInvestItem;
    /** 用户点开的标的 */
    public static InvestListItem selectedItem;

    /**
     * ItemAdapter is given this same list object, so changes to it show only after
     * notifyDataSetChanged.
     */
    private final List<InvestListItem> items = new ArrayList<InvestListItem>();
    private ListView listView;
    private TextView emptyText;
    private ItemAdapter adapter;

    public static SpecialInvest getInstance() {
        if (instance == null) {
            instance = new SpecialInvest();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyText = new TextView(context);
        emptyText.setText("暂无可投资项目");
        emptyText.setPadding(40, 40, 40, 40);
        // Hidden until a load finishes with no items.
        emptyText.setVisibility(View.GONE);
        listView = new ListView(context);
        adapter = new ItemAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(emptyText);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void refresh() {
        if (getActivity() == null) {
            return;
        }
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("deals/list");
        vo.type = "post";
        vo.context = getActivity();
        vo.obj = InvestListItem.class;
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("offset", "0");
        vo.requestDataMap.put("count", "20");
        // The result handler uses the main looper because onListLoaded touches views. Errors go to
        // the host activity's handler, or are dropped when there is no BaseActivity.
        RequestManager.request(vo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onListLoaded(msg.obj);
            }
        }, getBaseActivity() == null ? null : getBaseActivity().getHandler());
    }

    void onListLoaded(Object result) {
        items.clear();
        // A list answer adds each InvestListItem in order, and a single-object answer is added by
        // the check below, so one deal still shows as one row. Any other result leaves the list
        // empty.
        items.addAll(RequestManager.itemsOf(result, InvestListItem.class));
        if (result instanceof InvestListItem) {
            items.add((InvestListItem) result);
        }
        // Set to null when nothing loads, so readers of firstInvestItem must handle null.
        firstInvestItem = items.isEmpty() ? null : items.get(0);
        // adapter is null if a response arrives before the view exists; the data is still kept in
        // items and shows once the adapter is created, because the adapter reads that list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, since the adapter shows them in the same order.
        InvestListItem item = items.get(position);
        selectedItem = item;
        Intent intent = new Intent(getActivity(), InvestDetailWebviewActivity.class);
        intent.putExtra("investitem", item);
        intent.putExtra("position", item.getProductID());
        intent.putExtra("status", item.getStats());
        // The detail page gets the whole item, its product ID under "position", its status, and a
        // marker saying it came from this list.
        intent.putExtra("special_or_common", "specialInvest");
        startActivity(intent);
    }

    /** 推送开关：开启时启动推送服务，关闭时停止 */
    public void setNotifyToggle(boolean on) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // The choice is written to the "push" preferences file, which MetaDataUtils also uses;
        // apply() updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("notify_on", on).apply();
        if (on) {
            // The push service is started with the api_key meta-data value from the manifest.
            PushManager.startWork(context.getApplicationContext(), 0,
                    MetaDataUtils.getMetaValue(context, "api_key"));
        } else {
            PushManager.stopWork(context.getApplicationContext());
        }
    }

    private class ItemAdapter extends TextRowAdapter<InvestListItem> {

        ItemAdapter(Context context) {
            super(context, SpecialInvest.this.items);
        }

        @Override
        protected void bindRow(TextView tv, InvestListItem item) {
            tv.setPadding(30, 24, 30, 24);
            // Each row shows the title on one line and rate, term and available amount on the
            // next; a rate of "8.5" is shown as "年化 8.5%".
            tv.setText(item.getTitle() + "\n年化 " + item.getRate() + "%    期限 " + item.getTimelimit()
                    + "    可投 " + item.getStrAvaliable());
        }
    }
}
