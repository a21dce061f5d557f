/*
 * Puts a two-tab control (types 1 and 2) in place of the activity's titleText view, inside the
 * same parent and with the same layout params. Clicking the unselected tab records its type,
 * recolours both tabs, and asks the RequestCallback to request again for that type. Tab colours
 * are only applied when refresh() runs.
 */
package com.galrono.firstp2p.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.net.RequestCallback;

/**
 * 标题栏中间的两个标签（类型 1、2），替换标题文字；点击标签通过 RequestCallback 按该类型重新请求。
 */
public class TitleBarView implements View.OnClickListener {

    private final RequestCallback callback;
    private final LinearLayout container;
    private final TextView leftTab;
    private final TextView rightTab;
    /**
     * Type 1, the left tab, starts selected; refresh() must be called to colour the tabs to match.
     */
    private int selectedType = 1;

    public TitleBarView(Activity activity, RequestCallback callback) {
        this.callback = callback;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        leftTab = createTab(activity);
        rightTab = createTab(activity);
        container.addView(leftTab);
        container.addView(rightTab);
        // If titleText is missing or its parent is not a ViewGroup, the container is never
        // attached and the tabs do not appear.
        View title = activity.findViewById(R.id.titleText);
        if (title != null && title.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) title.getParent();
            title.setVisibility(View.GONE);
            parent.addView(container, title.getLayoutParams());
        }
    }

    private TextView createTab(Activity activity) {
        TextView tv = new TextView(activity);
        tv.setPadding(30, 10, 30, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(this);
        return tv;
    }

    public void setTabTitles(String left, String right) {
        leftTab.setText(left);
        rightTab.setText(right);
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    public int getSelectedType() {
        return selectedType;
    }

    /** 按当前选中的标签更新样式 */
    public void refresh() {
        leftTab.setTextColor(selectedType == 1 ? Color.RED : Color.GRAY);
        rightTab.setTextColor(selectedType == 2 ? Color.RED : Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        // Any click that does not come from the left tab counts as type 2.
        int type = v == leftTab ? 1 : 2;
        // Clicking the tab that is already selected sends no request.
        if (type == selectedType) {
            return;
        }
        selectedType = type;
        refresh();
        if (callback != null) {
            callback.onRequest(type);
        }
    }
}
