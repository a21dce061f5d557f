package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.verify.utils.VerifyConstants;

/**
 * The banks the verification supports: the server's bank-list page (for the user of extras
 * merchantId, userId, isBind) in the plugin's web screen.
 */
public class BankListActivity extends WebAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        StringBuilder url = new StringBuilder(VerifyConstants.getCurrUrl()).append(VerifyConstants.URL_BANK_LIST);
        String merchantId = intent.getStringExtra("merchantId");
        if (merchantId != null) {
            url.append("?merchantId=").append(merchantId)
                    .append("&userId=").append(intent.getStringExtra("userId"))
                    .append("&isBind=").append(intent.getStringExtra("isBind"));
        }
        intent.putExtra("url", url.toString());
        intent.putExtra("title", "支持银行");
        super.onCreate(savedInstanceState);
    }
}
