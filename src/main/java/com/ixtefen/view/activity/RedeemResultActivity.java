/*
 * Shows the outcome of a redemption from a RedeemResultBean passed as a serializable intent extra.
 * initData picks success or failure by whether tips.redeem has text and hands that choice to
 * RedeemResultPresenter. showSuccessView and showFailView are this view's side of the exchange:
 * one writes the tip into the prompt and the other hides it. The only button calls the presenter's
 * exit.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.RedeemResultBean;
import com.ixtefen.presenter.RedeemResultPresenter;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IRedeemResultView;

public class RedeemResultActivity extends BaseActivity implements View.OnClickListener, IRedeemResultView {
    private Context mCtx;
    private WalletTitleView mTitle;
    private Button mBtn_action;
    private String tag = "RedeemResultActivity";
    private RedeemResultPresenter mPresenter;// 表现层
    private RedeemResultBean mResultBean;
    private TextView mTextV_prompt;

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
        this.mTitle = (WalletTitleView) findViewById(R.id.title);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);

        mBtn_action.setOnClickListener(this);
        initTitle();
    }
    private void initTitle() {
        // The back arrow is hidden, so the screen is left through the action button and
        // mPresenter.exit().
        mTitle.setLeftVisiable(false);
        mTitle.setTitle(R.string.title_activity_redeem_success);
    }

    @Override
    public void initPresenter() {
        mPresenter = new RedeemResultPresenter(mCtx, this);
    }

    @Override
    public void initData() {
        mResultBean = (RedeemResultBean) getIntent().getSerializableExtra("RedeemResultBean");
        // With no bean, neither presenter method runs and the prompt keeps its layout text.
        if(mResultBean != null ){
            // tips is read without a null check, so the bean must carry it.
            if(!TextUtils.isEmpty(mResultBean.tips.redeem)){
                mPresenter.showSuccess();
            }else {
                mPresenter.showFail();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Btn_action:
                mPresenter.exit();
                break;
        }
    }

    @Override
    public void showSuccessView() {
        // Reads mResultBean, so it relies on initData having stored a non-null bean.
        mTextV_prompt.setText(mResultBean.tips.redeem);
    }

    @Override
    public void showFailView() {
        mTextV_prompt.setVisibility(View.INVISIBLE);
    }

}
