/*
 * Shows the result screen after a fixed-term investment, using the result bean and the
 * expected-income string passed in the launching Intent. It also opens a bonus share dialog when
 * the bean reports a positive bonus amount. initData writes into mTextV_prompt, so it needs
 * initViews to have run first.
 */
package com.ixtefen.view.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingqiInvestResultBean;
import com.ixtefen.bean.ShareBean;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.WalletTitleView;

public class DingqiInvestResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTextV_prompt;
    private WalletTitleView mTitle;
    private DingqiInvestResultBean resultBean;

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_dingqi_invest_result;
    }

    @Override
    public void initViews() {
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mTitle.setTitle(R.string.title_invest_success);
        // The back arrow is hidden, so the action button wired below is this screen's own way out.
        mTitle.setLeftVisiable(false);
        // Asks the application to refresh its fragments each time the views are built.
        IxteFenApplication.getInstance().refreshFragments();
        findViewById(R.id.Btn_action).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void initData() {
        // The key "reaultBean" is used exactly as written and must match the key the sending code
        // puts into the Intent.
        resultBean = (DingqiInvestResultBean) getIntent().getSerializableExtra("reaultBean");
        // The expected interest comes from the separate string extra "period_income", not from the
        // bean.
        mTextV_prompt.setText("出借金额：" + resultBean.invest_money + "元，" + "预期利息：" + getIntent().getStringExtra("period_income") + "元，放款后开始计息");
        // bonus_money is parsed as a double, so "0" or "0.00" skips the dialog and "5" shows it. A
        // non-numeric value throws NumberFormatException here.
        if (resultBean != null && !TextUtils.isEmpty(resultBean.bonus_money) && Double.parseDouble(resultBean.bonus_money) > 0) {
            ShareBean shareBean = new ShareBean();
            shareBean.invite_share_icon = resultBean.share_icon;
            shareBean.invite_share_msg = resultBean.share_msg;
            shareBean.invite_share_title = resultBean.share_title;
            shareBean.invite_share_url = resultBean.share_url;
            // The dialog receives bonus_count, not bonus_money, along with the four copied share
            // fields.
            DialogUtils.showBonusShareDialog(this,resultBean.bonus_count,shareBean);
        }
    }

    /**
     * Copies the bean's four share fields into a ShareBean and shows a share popup at the bottom
     * centre of the decor view. It returns silently when no result bean has been read.
     */
    private void gotoShare() {

        if (resultBean == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.invite_share_icon = resultBean.share_icon;
        shareBean.invite_share_msg = resultBean.share_msg;
        shareBean.invite_share_title = resultBean.share_title;
        shareBean.invite_share_url = resultBean.share_url;

        new SharePopupWindow(DingqiInvestResultActivity.this, shareBean, "立即分享", "分享给好友，自己也可以抢喔").showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
