/*
 * Receives the province tree for SearchBankLocationProvinceActivity. It normalises item types,
 * lets the activity drop invalid entries, then binds or refreshes the province list. The ready
 * flag is set last, after the adapter holds the filtered data.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.BankLocationVo;

import java.util.ArrayList;

/**
 * 省市列表（common/cityTree）到达：去掉无效项后显示省份，并接上字母索引栏。
 */
public class CityTreeCallback extends RequestManager.RequestListener {

    private final SearchBankLocationProvinceActivity activity;

    public CityTreeCallback(SearchBankLocationProvinceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        activity.setRequesting(false);
        if (activity.isDestory()) {
            return;
        }
        ArrayList<BankLocationVo> provinces = RequestManager.itemsOf(result, BankLocationVo.class);
        for (BankLocationVo p : provinces) {
            // A type of 0 counts as unset and becomes TYPE_NORMAL. This happens before
            // filterInvalidCities runs.
            if (p.getType() == 0) {
                p.setType(BankLocationVo.TYPE_NORMAL);
            }
        }
        activity.bankLocations = provinces;
        activity.filterInvalidCities();
        if (activity.adapter == null) {
            activity.adapter = activity.new ProvinceAdapter();
            activity.adapter.setItems(activity.bankLocations);
            activity.cityList.setAdapter(activity.adapter);
            // The side bar is bound only when the adapter is first created, because cityList and
            // the adapter stay the same objects on later responses.
            activity.sideBar.bindListView(activity.cityList, activity.adapter);
        } else {
            activity.adapter.setItems(activity.bankLocations);
            activity.adapter.notifyDataSetChanged();
        }
        activity.setReady(true);
    }
}
