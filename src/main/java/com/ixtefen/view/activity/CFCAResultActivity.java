/*
 * Shows the completion screen after certificate registration. Both the title's back action and the
 * completed button just finish the activity. The question mark opens an explanatory dialog built
 * from string resources, and the about text opens the agreement page in the web view.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;

public class CFCAResultActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private Button btn_cfca_completed;
    private ImageView iv_question_mark;
    private TextView tv_about;

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_cfca_completed;
    }

    @Override
    public void initViews() {
        WalletTitleView walletTitleView = (WalletTitleView) findViewById(R.id.title);
        walletTitleView.setTitle(getString(R.string.cfca_success_title));
        walletTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CFCAResultActivity.this.finish();
            }
        });
        iv_question_mark = (ImageView) findViewById(R.id.iv_question_mark);
        tv_about = (TextView) findViewById(R.id.tv_about);
        btn_cfca_completed = (Button) findViewById(R.id.btn_cfca_completed);
        iv_question_mark.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        btn_cfca_completed.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cfca_completed:
                finish();
                break;

            case R.id.iv_question_mark:
                String title = getResources().getString(R.string.cfca_start_title);
                String content = getResources().getString(R.string.cfca_start_content);
                // The dialog gets empty button texts, the value 1, two nulls and true, plus a
                // click listener with an empty body, so a click there does nothing more.
                DialogUtils.showDialog(mContext, title, content, "", "",
                        1, null, null, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                break;

            case R.id.tv_about:
                // The URL is built the same way as on the other certificate screens: the H5 host
                // plus the agreement path, with "type" set to "kown".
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
