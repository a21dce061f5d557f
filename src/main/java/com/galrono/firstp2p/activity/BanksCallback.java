/*
 * Handles the bank list result: it clears the requesting flag, normalises item types, shows the
 * list through a NameAdapter made on first use, and marks the page ready.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.AreaVo;

import java.util.ArrayList;

/**
 * 银行列表（common/banks）到达：显示在列表中。
 */
public class BanksCallback extends RequestManager.RequestListener {

    private final SearchBankNameActivity activity;

    public BanksCallback(SearchBankNameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        // Cleared before the destroyed check so the flag never stays set when the page is gone.
        activity.setRequesting(false);
        if (activity.isDestory()) {
            return;
        }
        ArrayList<AreaVo> banks = RequestManager.itemsOf(result, AreaVo.class);
        for (AreaVo bank : banks) {
            // A type of 0 is replaced by AreaVo.TYPE_NORMAL.
            if (bank.getType() == 0) {
                bank.setType(AreaVo.TYPE_NORMAL);
            }
        }
        activity.areas = banks;
        if (activity.adapter == null) {
            activity.adapter = activity.new NameAdapter();
            activity.adapter.setItems(banks);
            activity.cityList.setAdapter(activity.adapter);
        } else {
            activity.adapter.setItems(banks);
            activity.adapter.notifyDataSetChanged();
        }
        // The empty-result view shows only when no bank came back.
        activity.resultView.setVisibility(banks.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        activity.setReady(true);
    }
}
