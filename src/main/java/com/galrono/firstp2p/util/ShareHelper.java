/*
 * Opens the system share chooser with a plain-text message, using the activity passed to each call
 * or else the one held since construction.
 */
package com.galrono.firstp2p.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：用系统分享面板发出标题、内容和链接。
 */
public class ShareHelper {

    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param imageUrl 分享图标地址，系统文字分享不带图，附在内容后
     */
    public void share(Activity from, String title, String url, String content, String imageUrl) {
        // After release clears the held activity, a call with a null from does nothing.
        Activity target = from != null ? from : activity;
        if (target == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the content and the link joined by one space, and the title serves as both
        // subject and chooser heading.
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
        target.startActivity(Intent.createChooser(intent, title));
    }

    public void release() {
        activity = null;
    }
}
