/*
 * Refreshes every currently visible BaseFragment of the main tab activity, taken from its support
 * FragmentManager.
 */
package com.galrono.firstp2p.view;

import android.support.v4.app.Fragment;

import com.galrono.firstp2p.BaseFragment;
import com.galrono.firstp2p.activity.TabMainActivity;

import java.util.List;

/**
 * 首页标签页：回到首页时刷新当前显示的标签页内容。
 */
public class TabPageView {

    private final TabMainActivity activity;

    public TabPageView(TabMainActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Returns early when the manager reports no fragment list.
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            // Hidden or detached tabs are skipped, so only what is on screen reloads.
            if (f instanceof BaseFragment && f.isVisible()) {
                ((BaseFragment) f).refresh();
            }
        }
    }
}
