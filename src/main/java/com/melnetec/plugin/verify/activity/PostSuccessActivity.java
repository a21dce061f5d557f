package com.melnetec.plugin.verify.activity;

import android.os.Bundle;
import android.view.View;

/**
 * "Submitted" notice after verification data was sent (extras title, message, sub_message): the
 * button closes the verification screens, the result comes later.
 */
public class PostSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultPage page = new ResultPage(this);
        setContentView(page.root);
        page.title.setText(getIntent().getStringExtra("title"));
        page.setImage(this, "rz_success");
        page.message.setText(getIntent().getStringExtra("message"));
        page.subMessage.setText(getIntent().getStringExtra("sub_message"));
        page.button.setText("完成");
        page.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.melnetec.plugin.certification.utils.CertUtils.sendExitBroadcast(PostSuccessActivity.this);
                finish();
            }
        });
    }
}
