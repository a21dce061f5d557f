package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;

import com.melnetec.plugin.certification.utils.Constants;

/**
 * Opens the certification pay's pages (agreements) in WebAppActivity.
 */
class LinkUtil {
    /** The certification-pay service agreement, under the payment server. */
    static final String certificationPayProtocal = "/certpay/protocol.html";

    /**
     * Opens a page: link is a path under the payment server, or, with isFullUrl, a whole address.
     */
    static void toLinkWebView(Context context, String link, Boolean isFullUrl) {
        String url = Boolean.TRUE.equals(isFullUrl) ? link : Constants.getBaseUrl() + link;
        Intent intent = new Intent(context, WebAppActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
