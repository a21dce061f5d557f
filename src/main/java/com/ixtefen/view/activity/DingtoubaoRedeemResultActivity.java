/*
 * Shows the outcome of a submitted redeem request, using a DingtoubaoRedeemResultBean passed in
 * the "RedeemResultBean" extra. initData builds a three-line prompt from the bean: the formatted
 * principal, the expected income and the expected arrival time. The title's back control is
 * hidden, so the screen is left through the action button, which refreshes the application's
 * fragments before finishing.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.DingtoubaoRedeemResultBean;
import com.ixtefen.util.MoneyFormatUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 赎回结果页面
 */

public class DingtoubaoRedeemResultActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "RedeemResultActivity";
    private Context mCtx;
    private WalletTitleView mTitle;
    private Button mBtn_action;
    private TextView mTextV_prompt;
    private DingtoubaoRedeemResultBean mResultBean;
    private TextView tips_succeed;

    @Override
    public int setLayoutById() {
        return R.layout.activity_redeem_result;
    }

    @Override
    public View setLayoutByView() {

        return null;
    }


    @Override
    public void initViews() {

        mCtx = this;
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);

        mBtn_action.setOnClickListener(this);
        tips_succeed = (TextView) findViewById(R.id.tips_succeed);
        tips_succeed.setText("赎回申请提交成功");
        initTitle();

    }

    private void initTitle() {
        // Hides the back control, so the action button is the on-screen way out.
        mTitle.setLeftVisiable(false);
        mTitle.setTitle(R.string.title_activity_redeem_success);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {

        // When the extra is missing, the prompt text is left as it is in the layout.
        mResultBean = (DingtoubaoRedeemResultBean) getIntent().getSerializableExtra("RedeemResultBean");

        if (mResultBean != null) {
            String str = MoneyFormatUtil.format(mResultBean. redeem_success_money);
            // Pads a one-digit decimal result to two places, so "100.0" becomes "100.00".
            if (str.endsWith(".0")) {
                str += "0";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("赎回本金：");
            sb.append(str);
            sb.append("元\n");
            sb.append("预计赎回收益：");
            sb.append(mResultBean.redeem_expect_money);
            sb.append("\n");
            sb.append("预计到账时间：");
            sb.append(mResultBean.redeem_expect_time);
            mTextV_prompt.setText(sb.toString());
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.Btn_action) {
            // Asks the application to refresh its fragments before this screen closes, so the
            // screens underneath can show the new figures.
            IxteFenApplication.getInstance().refreshFragments();
            ((Activity)mCtx).finish();
        }
    }
}
