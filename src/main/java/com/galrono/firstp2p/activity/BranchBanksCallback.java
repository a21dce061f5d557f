/*
 * Handles the branch list result: it clears the requesting flag, appends a manual-entry item,
 * shows the list through an OutletsAdapter made on first use and sets ready.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.BranchBanksVo;

import java.util.ArrayList;

/**
 * 网点列表（common/branchBanks）到达：显示网点，末尾加“手工填写”一项。
 */
public class BranchBanksCallback extends RequestManager.RequestListener {

    private final SearchBankOutletsActivity activity;

    public BranchBanksCallback(SearchBankOutletsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        // Cleared before the destroyed check so it is reset even when the page is gone.
        activity.setRequesting(false);
        if (activity.isDestory()) {
            return;
        }
        ArrayList<BranchBanksVo> branches = RequestManager.itemsOf(result, BranchBanksVo.class);
        // The manual-entry item is added even to an empty list, so at least one row is always
        // shown.
        BranchBanksVo manual = new BranchBanksVo();
        manual.setName("找不到网点，手工填写");
        manual.setSel(true);
        branches.add(manual);
        activity.branches = branches;
        if (activity.adapter == null) {
            activity.adapter = activity.new OutletsAdapter();
            activity.adapter.setItems(branches);
            activity.cityList.setAdapter(activity.adapter);
        } else {
            activity.adapter.setItems(branches);
            activity.adapter.notifyDataSetChanged();
        }
        activity.ready = true;
    }
}
