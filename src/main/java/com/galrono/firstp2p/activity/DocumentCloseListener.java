/*
 * Click listener that just finishes DocumentActivity. It keeps a reference to that activity for
 * this one call.
 */
package com.galrono.firstp2p.activity;

import android.view.View;

/**
 * 关闭说明页。
 */
public class DocumentCloseListener implements View.OnClickListener {

    private final DocumentActivity activity;

    public DocumentCloseListener(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
