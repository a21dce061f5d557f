package com.galrono.firstp2p.activity;

import android.os.Message;

import com.galrono.firstp2p.controller.ActivityController;

/**
 * 搜索结果页的控制器：MSG_REFRESH 让页面回到前台时继续投资流程（重新取优惠码）。
 */
public class SearchResultController extends ActivityController {

    public static final int MSG_REFRESH = 1;

    private final SearchResultActivity activity;

    public SearchResultController(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doAction(Message msg) {
        if (msg.what == MSG_REFRESH) {
            activity.needRefresh = true;
        }
    }
}
