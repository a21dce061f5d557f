package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.ixtefen.plugin.views.UcfTitleView;

/**
 * The back button of a screen's title bar; knows its title view. Subclasses say what back does
 * (by default nothing more than the title bar itself).
 */
abstract class TitleViewLeftClickListener implements View.OnClickListener {
    final UcfTitleView titleView;

    TitleViewLeftClickListener(UcfTitleView titleView) {
        this.titleView = titleView;
    }
}
