/*
 * Shows the loaded plans as a list through IncomeLogAdapter, which reads the shown list, with a
 * "暂无回款计划" text on top when there are none. It uses the same per-activity static instance scheme
 * as the calendar view. onPlansLoaded copies every plan into shown, setting each one's adapter
 * type to 0 and filling a missing display time from its raw time.
 */
package com.galrono.firstp2p.view;

import android.widget.ListView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.adapter.IncomeLogAdapter;
import com.galrono.firstp2p.vo.IncomeLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 回款计划的列表模式：按日期列出待回款。每个界面一个实例。
 */
public class PlanListView extends PlanView {

    private static PlanListView instance;

    private final ListView listView;
    private final TextView emptyText;
    /**
     * The adapter gets this list at construction, so it is only changed in place; replacing it
     * would leave the adapter on the old list.
     */
    private final List<IncomeLogItem> shown = new ArrayList<IncomeLogItem>();
    private final IncomeLogAdapter adapter;

    public static PlanListView getInstance(BaseActivity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PlanListView(activity);
        }
        return instance;
    }

    private PlanListView(BaseActivity activity) {
        super(activity);
        listView = new ListView(activity);
        adapter = new IncomeLogAdapter(activity, shown);
        listView.setAdapter(adapter);
        emptyText = new TextView(activity);
        emptyText.setText("暂无回款计划");
        emptyText.setPadding(40, 40, 40, 40);
        addView(listView);
        // Both children sit in the FrameLayout, with the empty text over the list; it stays
        // visible until the first load sets its visibility.
        addView(emptyText);
    }

    @Override
    protected void onScreenGone() {
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPlansLoaded() {
        shown.clear();
        for (IncomeLogItem item : plans) {
            item.setAdapterType(0);
            // The display time is filled only when absent, so a value already set on the item is
            // kept.
            if (item.getTimeForShow() == null) {
                item.setTimeForShow(item.getTime());
            }
            shown.add(item);
        }
        adapter.notifyDataSetChanged();
        // The empty text is shown only when no plans were loaded, which also covers a failed or
        // malformed reply.
        emptyText.setVisibility(shown.isEmpty() ? VISIBLE : GONE);
    }
}
