/*
 * Click listener that only finishes the BanksOutLetsDialogActivity and sets no result for its
 * caller.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 手动填写网点对话框“取消”。
 */
public class CancelClickListener implements View.OnClickListener {

    private final BanksOutLetsDialogActivity activity;

    public CancelClickListener(BanksOutLetsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
