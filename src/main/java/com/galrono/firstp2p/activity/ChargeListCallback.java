/*
 * Refills ChargeRecordsActivity's shared records list from the response, then shows either the
 * empty page or the list. The adapter is created once around that same list, so later responses
 * only need a refresh.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.adapter.ChargeRecordsAdapter;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.ChargeRecordsLogItem;


/**
 * 充值记录到达：显示列表，没有记录时显示空页。
 */
public class ChargeListCallback extends RequestManager.RequestListener {

    private final ChargeRecordsActivity activity;

    public ChargeListCallback(ChargeRecordsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        // Loading is dismissed before the destroyed check, so the indicator is closed even when
        // the page has already gone.
        ActivityUtils.dismissLoading();
        if (activity.isDestory()) {
            return;
        }
        // Clearing before adding makes each response replace the list rather than extend it.
        activity.records.clear();
        activity.records.addAll(RequestManager.itemsOf(result, ChargeRecordsLogItem.class));
        if (activity.records.isEmpty()) {
            activity.showNoRecords();
            return;
        }
        if (activity.recordAdapter == null) {
            activity.recordAdapter = new ChargeRecordsAdapter(activity, activity.records);
            activity.recordList.setAdapter(activity.recordAdapter);
        } else {
            activity.recordAdapter.notifyDataSetChanged();
        }
    }
}
