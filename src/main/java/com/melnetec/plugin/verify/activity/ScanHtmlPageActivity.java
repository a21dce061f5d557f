package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.verify.utils.VerifyConstants;

/**
 * Shows an agreement page of the verification server: the first path of the extra
 * VerifyConstants.rechargeUrls (e.g. AG_WITHOUT_CARD), under the server, in the web screen.
 */
public class ScanHtmlPageActivity extends WebAppActivity {
    /** The quick-pay service agreement. */
    public static final String AG_WITHOUT_CARD = VerifyConstants.FAST_PAY_USER_PROTOCAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String[] pages = intent.getStringArrayExtra(VerifyConstants.rechargeUrls);
        if (pages != null && pages.length > 0) {
            intent.putExtra("url", VerifyConstants.getCurrUrl() + pages[0]);
        }
        if (intent.getStringExtra("title") == null) {
            intent.putExtra("title", "服务协议");
        }
        super.onCreate(savedInstanceState);
    }
}
