/*
 * Shows the two API base URLs as a single-choice list and, on a tap, switches the base URL that
 * ApiConfig shares with the whole process. attach wires this adapter in as both the data source
 * and the click listener, then pre-checks the entry equal to the current base URL.
 */
package com.galrono.firstp2p.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.galrono.firstp2p.common.ApiConfig;

/**
 * 测试页的接口环境列表：点击切换接口地址。
 */
public class TesterListAdapter extends ArrayAdapter<String> implements AdapterView.OnItemClickListener {

    private final Activity activity;

    public TesterListAdapter(Activity activity) {
        super(activity, android.R.layout.simple_list_item_single_choice,
                new String[] { ApiConfig.RELEASE_URL, ApiConfig.TEST_URL });
        this.activity = activity;
    }

    public void attach(ListView listView) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
        // A row is checked only when it exactly equals the current base URL; any other base URL
        // leaves no row checked.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).equals(ApiConfig.getBaseUrl())) {
                listView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both entries already end with a slash, so setBaseUrl stores them unchanged and the toast
        // reads back the same text.
        ApiConfig.setBaseUrl(getItem(position));
        Toast.makeText(activity, "接口地址：" + ApiConfig.getBaseUrl(), Toast.LENGTH_SHORT).show();
    }
}
