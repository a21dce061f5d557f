/*
 * Shows the result screen after a finance purchase. initData reads a serialized PurchaseResultBean
 * from the launching intent, titles the page from it and asks the presenter to show success;
 * showSuccessView fills the text views from the bean's tips. initData uses mPresenter, so
 * initPresenter must have run first. The back key and the action button either go through the
 * presenter's finishPage or, when launched from the coupon flow, close open web pages and reopen
 * the coupon page.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.PurchaseResultBean;
import com.ixtefen.presenter.PurchaseFinanceResultPresenter;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

/**
 * 购买理财结果界面
 */
public class PurchaseFinanceResultActivity extends BaseActivity implements View.OnClickListener, IPurchaseFinaceResultView {

    private Context mCtx;
    private WalletTitleView mTitle;
    private Button mBtn_action;

    private PurchaseResultBean mResultBean;
    private PurchaseFinanceResultPresenter mPresenter;
    private TextView mTextV_success;//成功文本
    private TextView mTextV_amount;
    private TextView mTextV_date;

    private TextView mTextV_success_prompt;//后期成功提示
    private TextView mTextV_date_prompt;
    private TextView mTextV_all_prompt;

    private boolean isFromMoneyCoupon;//是否来自理财券

    @Override
    public int setLayoutById() {
        // mCtx is assigned here and later used to build the presenter and to send the local
        // broadcast, so both depend on this method having run.
        mCtx = this;
        return R.layout.activity_purchase_finance_result;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mTextV_success = (TextView) findViewById(R.id.TextV_success);
        mTextV_amount = (TextView) findViewById(R.id.TextV_amount);
        mTextV_date = (TextView) findViewById(R.id.TextV_date);
        mTextV_success = (TextView) findViewById(R.id.TextV_success);
        mTextV_success_prompt = (TextView) findViewById(R.id.TextV_success_prompt);
        mTextV_date_prompt = (TextView) findViewById(R.id.TextV_date_prompt);
        mTextV_all_prompt = (TextView) findViewById(R.id.TextV_all_prompt);
        initTitle();
        mBtn_action.setOnClickListener(this);
    }

    /**
     * 标题栏的处理
     */
    private void initTitle() {
        mTitle.setLeftVisiable(false);
    }

    @Override
    public void initData() {
        // The launcher must put this extra; the next line dereferences mResultBean and its tips
        // without a null check.
        mResultBean = (PurchaseResultBean) getIntent().getSerializableExtra("PurchaseResultModel");
        mTitle.setTitle(mResultBean.tips.pre_title);
        mPresenter.showSuccess();

        isFromMoneyCoupon = getIntent().getBooleanExtra("isFromMoneyCoupon",false);
        // This runs after the bean's title was set, so in the coupon flow the fixed text replaces
        // it.
        if (isFromMoneyCoupon){
            mTitle.setTitle("预约成功");
        }

        //发送广播
        Intent intent = new Intent("BroadCast_Action_FINISH_RECARGE_SUCCEED");
        // Goes through LocalBroadcastManager, so only receivers registered with it in this process
        // receive the action.
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PurchaseFinanceResultPresenter(mCtx, this);
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if( keyCode == KeyEvent.KEYCODE_BACK){
            // Returning without calling super means the default back tracking never starts, so the
            // page does not close on back and the coupon flow can only leave through the action
            // button.
            if (isFromMoneyCoupon){
                return false;//不返回回拦截返回按钮
            }
            // After finishPage, super still runs, so the normal back handling also proceeds.
            mPresenter.finishPage();
        }
        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Btn_action) {
            //来自理财券页面，则关闭网页界面，打开理财券页面
            if (isFromMoneyCoupon){
                // Every activity on the stack whose exact class name equals WebViewActivity is
                // finished; subclasses have other names and stay open.
                for (Activity activity : ActivityStack.getActivities()) {
                    if (TextUtils.equals(activity.getClass().getName(),WebViewActivity.class.getName())){
                        activity.finish();
                    }
                }
                // The coupon page URL carries the FAQ page address, built from the same H5 host,
                // as its showRightQuestionImage query value.
                WebViewActivity.LaunchSelf(this, ApiUrls.getH5Host() + "/money_coupon/index?showRightQuestionImage="+ApiUrls.getH5Host()+"/about/faq", getString(R.string.wealth_my_tie_coupon));
                // Fragments are refreshed before this screen closes, presumably so they reflect
                // the new reservation.
                IxteFenApplication.getInstance().refreshFragments();
                finish();
            }else {
                mPresenter.finishPage();
            }
        }
    }

    @Override
    public void showFailView() {

    }

    @Override
    public void showSuccessView() {
        mTextV_success.setText(mResultBean.tips.pre_title);
        mTextV_amount.setText(mResultBean.tips.pre_content);
        // An empty or null pre_content_more hides the prompt entirely, even if pre_content_more1
        // has text.
        if (TextUtils.isEmpty(mResultBean.tips.pre_content_more)){
            mTextV_success_prompt.setVisibility(View.GONE);
        }else {
            mTextV_success_prompt.setVisibility(View.VISIBLE);
            // pre_content_more1 is appended on a second line only when it is present.
            mTextV_success_prompt.setText(TextUtils.isEmpty(mResultBean.tips.pre_content_more1) ? mResultBean.tips.pre_content_more : mResultBean.tips.pre_content_more + "\n" +mResultBean.tips.pre_content_more1);
        }

        // The date, date prompt and overall prompt lines are set without emptiness checks, so an
        // empty field leaves that view blank but visible.
        mTextV_date.setText(mResultBean.tips.pre_title2);
        mTextV_date_prompt.setText(mResultBean.tips.pre_content2);
        mTextV_all_prompt.setText(mResultBean.tips.pre_content3);
    }

}
