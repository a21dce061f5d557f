/*
 * Shows the about screen with a version-update row and an about-us row, and both rows use this
 * activity as their click listener. The layout id comes from setLayoutById, and initViews fills in
 * the rows. The badge setup in initViews must run after the update row's key text view is found,
 * because the badge is anchored to that view. The red dot appears only when the application
 * reports gesture verified but identity not verified. Tapping the update row clears that state and
 * starts an update check, while the about-us row opens a web page under the H5 host.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureSetupHelper;
import com.ixtefen.view.customviews.CircleBadgeView;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView version_update_key;
    private CircleBadgeView mBadge;

    /**
     * Opens this screen by explicit class with no extras.
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) this.findViewById(R.id.title);
        title.setTitle(getString(R.string.about));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout version_update = (RelativeLayout) findViewById(R.id.version_update);
        version_update.setOnClickListener(this);
        // This key view must be assigned before intiBadge runs, because the badge is built on top
        // of it.
        version_update_key = (TextView) version_update.findViewById(R.id.tv_item_key);
        //设置Badge控件
        intiBadge();
        version_update_key.setText(getString(R.string.version_update));

        TextView version_name = (TextView) version_update.findViewById(R.id.tv_item_value);
        // Prefixes the version name with V; for example, 1.2.0 is shown as V1.2.0.
        version_name.setText("V" + CommonUtil.getVersionName(this));
        RelativeLayout about_us = (RelativeLayout) findViewById(R.id.about_us);
        TextView about_us_key = (TextView) about_us.findViewById(R.id.tv_item_key);
        about_us_key.setText(getString(R.string.about_us));
        TextView about_us_status = (TextView) about_us.findViewById(R.id.tv_item_value);
        // The about-us row reuses the key/value item layout, so its value text is removed from
        // view.
        about_us_status.setVisibility(View.GONE);
        about_us.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_about;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the row ids are matched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.about_us:
                // The page URL is the H5 host followed by /about/us.
                String url = new StringBuffer().append(ApiUrls.getH5Host()).append("/about/us").toString();
                WebViewActivity.LaunchSelf(this, url, getString(R.string.about_us));
                break;
            case R.id.version_update:
                // The dot is cleared only when identity is not yet flagged and the badge is
                // visible: the badge is toggled and the flag is set, so intiBadge will not show it
                // on later visits. The update check runs on every tap either way.
                if(!IxteFenApplication.getInstance().isIdentityVerified()){
                    if(mBadge.isShown()){
                        mBadge.toggle();
                        IxteFenApplication.getInstance().setIdentityVerified(true);
                    }
                }
                //检测更新的API
                new GestureSetupHelper().checkUpdate(AboutActivity.this, true);
                break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Always creates the badge, so onClick can safely call isShown. It is shown as a red dot with
     * empty text and text size 2 only when gesture is verified and identity is not; otherwise it
     * stays unshown.
     */
    public void intiBadge() {
        mBadge = new CircleBadgeView(this, version_update_key);
        if (IxteFenApplication.getInstance().isGestureVerified()) {
            if (!IxteFenApplication.getInstance().isIdentityVerified()) {
                mBadge.setText("");
                mBadge.setBackgroundColor(Color.RED);
                mBadge.setTextSize(2);
                mBadge.setGravity(Gravity.CENTER);
                mBadge.show();
            }

        }
    }
}
