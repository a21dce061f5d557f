/*
 * Shows the screen for a user whose certificate registration has passed. The title's back action
 * closes it, and the about text opens the agreement page in the web view.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;

public class CFCAPassedActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_about;

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_cfca_passed;
    }

    @Override
    public void initViews() {
        WalletTitleView walletTitleView = (WalletTitleView) findViewById(R.id.title);
        walletTitleView.setTitle(getString(R.string.cfca_signet));
        walletTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about:
                // The URL is the H5 host plus the agreement path, with a "type" extra of "kown",
                // as on the other certificate screens.
                StringBuffer buf = new StringBuffer();
                buf.append(ApiUrls.getH5Host());
                buf.append("/cfca/agreement");
                HashMap<String, String> urlExtraMap = new HashMap<>();
                urlExtraMap.put("type", "kown");
                WebViewActivity.LaunchSelf(mContext, buf.toString(), "", urlExtraMap);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View setLayoutByView() {
        return null;
    }
}
