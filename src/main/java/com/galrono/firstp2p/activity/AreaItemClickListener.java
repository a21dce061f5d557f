/*
 * Click listener for one row of SearchAreaActivity: it marks its area selected, redraws the list,
 * and returns the area to the caller with RESULT_OK.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrono.firstp2p.vo.AreaVo;

/**
 * 选中地区：以 RESULT_OK 返回地区名称（key_searchareaname）和 id（key_searchareaid）。
 */
public class AreaItemClickListener implements View.OnClickListener {

    private final SearchAreaActivity.AreaAdapter adapter;
    private final AreaVo area;

    public AreaItemClickListener(SearchAreaActivity.AreaAdapter adapter, AreaVo area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        area.setSel(true);
        adapter.notifyDataSetChanged();
        // Relies on the clicked view having been inflated with the Activity as its context; any
        // other context throws ClassCastException here.
        Activity activity = (Activity) v.getContext();
        Intent data = new Intent();
        data.putExtra("key_searchareaname", area.getName());
        data.putExtra("key_searchareaid", area.getID());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
