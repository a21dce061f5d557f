/*
 * Click handler for one city row. It records the row as the static selection, redraws the list to
 * show the mark, then ends the activity with the chosen city.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrono.firstp2p.vo.AreaVo;

/**
 * 选中城市：以结果码 108 返回城市（key_cityname、key_cityid）和传入的省份。
 */
public class CityItemClickListener implements View.OnClickListener {

    private final SearchBankLocatinCityActivity.CityAdapter adapter;
    private final int index;
    private final AreaVo city;

    public CityItemClickListener(SearchBankLocatinCityActivity.CityAdapter adapter, int index, AreaVo city) {
        this.adapter = adapter;
        this.index = index;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        // selectedIndex is static, so it is shared by every adapter instance rather than held per
        // list.
        SearchBankLocatinCityActivity.selectedIndex = index;
        adapter.notifyDataSetChanged();
        Activity activity = (Activity) v.getContext();
        // The result reuses the activity's own starting intent, so every extra it was started
        // with, such as the province, goes back along with the city.
        Intent data = activity.getIntent();
        data.putExtra("key_cityname", city.getName());
        data.putExtra("key_cityid", city.getID());
        activity.setResult(108, data);
        activity.finish();
    }
}
