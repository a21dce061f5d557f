package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.AreaVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表（common/regions）到达：缓存为 deals/arealist，下次打开时使用。
 */
public class RegionsCallback extends RequestManager.RequestListener {

    private final SearchAreaActivity activity;

    public RegionsCallback(SearchAreaActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        activity.requesting = false;
        if (!(result instanceof List)) {
            return;
        }
        ArrayList<AreaVo> areas = RequestManager.itemsOf(result, AreaVo.class);
        for (AreaVo a : areas) {
            if (a.getType() == 0) {
                a.setType(AreaVo.TYPE_NORMAL);
            }
        }
        if (!areas.isEmpty()) {
            AppPreferences.getInstance(activity).saveObject("deals", "arealist", areas);
        }
    }
}
