/*
 * Shows the outcome of an investment passed in the intent and offers two exits into web pages: one
 * shows the investment's details, the other its record list.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.HuanlesongInvestBean;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.HashMap;

public class HuanlesongInvestResultActivity extends BaseActivity implements View.OnClickListener {
    private Context mCtx;
    private HuanlesongInvestBean investBean;


    private WalletTitleView mTitle;
    private Button mBtn_left;
    private Button mBtn_right;

    @Override
    public int setLayoutById() {
        // mCtx is set here because it is needed later to launch WebViewActivity.
        mCtx = this;
        return R.layout.activity_licaigou_invest_result;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mBtn_left = (Button) findViewById(R.id.Btn_left);
        mBtn_right = (Button) findViewById(R.id.Btn_right);

        mTitle.setTitle(R.string.licaigou_invest_result);
        // The title's left control is hidden, so the two buttons are the way out.
        mTitle.setLeftVisiable(false);
        mBtn_left.setOnClickListener(this);
        mBtn_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The bean comes from the "LicaigouInvestBean" extra; onClick reads its fields, so it must
        // be present before a button is pressed.
        investBean = (HuanlesongInvestBean) getIntent().getSerializableExtra("LicaigouInvestBean");
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_left:
                StringBuffer url = new StringBuffer();
                // The details URL is the H5 host plus "/borrow/borrow_invest", with invest_id
                // passed as a separate parameter.
                url.append(ApiUrls.getH5Host()).append("/borrow/borrow_invest");
                HashMap<String, String> params = new HashMap<>();
                params.put("invest_id", investBean.invest_id);
                WebViewActivity.LaunchSelf(mCtx, url.toString(), "出借详情", params);
                break;
            case R.id.Btn_right://查看投资记录
                // The record list opens from the bean's own URL with an empty title, and only this
                // branch closes the result screen.
                WebViewActivity.LaunchSelf(mCtx, investBean.licaigouListUrl, "");
                finish();
                break;
        }

    }

}
