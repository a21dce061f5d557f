/*
 * Handles the category list response from the splash screen. A List result is converted to CateVo
 * items and stored in preferences under group "deals", key "typelist", for the search page to
 * read.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.vo.CateVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标的分类（deals/cate）：缓存为 deals/typelist 供搜索页使用。
 */
public class CateListCallback extends RequestManager.RequestListener {

    private final SplashActivity activity;

    public CateListCallback(SplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        // Any non-list result skips the write, so a previously cached list stays as it was.
        if (result instanceof List) {
            ArrayList<CateVo> list = RequestManager.itemsOf(result, CateVo.class);
            AppPreferences.getInstance(activity).putObject("deals", "typelist", list);
        }
    }
}
