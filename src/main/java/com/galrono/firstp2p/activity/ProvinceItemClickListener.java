package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrono.firstp2p.vo.AreaVo;
import com.galrono.firstp2p.vo.BankLocationVo;

import java.util.ArrayList;

/**
 * 选中省份：打开该省的城市列表（请求码 107，城市页以 108 返回城市和省份）。
 */
public class ProvinceItemClickListener implements View.OnClickListener {

    private final SearchBankLocationProvinceActivity.ProvinceAdapter adapter;
    private final BankLocationVo province;
    private final int position;

    public ProvinceItemClickListener(SearchBankLocationProvinceActivity.ProvinceAdapter adapter,
                                     BankLocationVo province, int position) {
        this.adapter = adapter;
        this.province = province;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SearchBankLocationProvinceActivity.selectedPosition = position;
        adapter.notifyDataSetChanged();
        Activity activity = (Activity) v.getContext();
        ArrayList<AreaVo> cities = new ArrayList<AreaVo>();
        if (province.getSubs() != null) {
            cities.addAll(province.getSubs());
        }
        SearchBankLocatinCityActivity.selectedIndex = 0;
        Intent intent = new Intent(activity, SearchBankLocatinCityActivity.class);
        intent.putExtra("TransmitLocaionCity", cities);
        intent.putExtra("selindex", "0");
        intent.putExtra("key_provicesname", province.getName());
        intent.putExtra("key_provicesid", province.getID());
        activity.startActivityForResult(intent, 107);
    }
}
