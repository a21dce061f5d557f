/*
 * Shows the confirmation after a reservation succeeds. It reads a DingtoubaoPurchaseResultBean
 * from the "PurchaseResultModel" extra and displays its tips title and content, then sends a local
 * broadcast with the finish action. Both the back key and the title's back button are disabled, so
 * the action button is the way to leave. In the coupon flow that button closes any open web pages
 * and opens the coupon page. In either flow it refreshes the application's fragments and finishes.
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
import com.ixtefen.bean.DingtoubaoPurchaseResultBean;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.IPurchaseFinaceResultView;

/**
 * ================================================
 * Description:预约买入结果页
 * ================================================
 */
public class DingtoubaoPurchaseFinanceResultActivity extends BaseActivity implements View.OnClickListener,IPurchaseFinaceResultView{
    private Context mCtx ;
    private WalletTitleView mTitle ;
    /**
     * Set from the "isFromMoneyCoupon" extra and defaults to false. It chooses where the action
     * button leads.
     */
    private boolean isFromMoneyCoupon;
    TextView mTips_succeed;
    private DingtoubaoPurchaseResultBean mResultBean ;
    Button mBtn_action ;
    TextView mTextV_prompt ;
    @Override
    public int setLayoutById() {
        mCtx = this ;
        return R.layout.activity_redeem_result ;
    }

    @Override
    public void initViews() {
        mTitle = (WalletTitleView) findViewById(R.id.title) ;
        initTitle();
        mBtn_action = (Button) findViewById(R.id.Btn_action);
        mBtn_action.setOnClickListener(this);
        mTips_succeed = ((TextView)findViewById(R.id.tips_succeed));
        mTextV_prompt = (TextView) findViewById(R.id.TextV_prompt);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    /**
     * Hides the title's left button, so the screen can only be left through the action button.
     */
    private void  initTitle(){
        mTitle.setLeftVisiable(false);
    }



    @Override
    public void initData() {
        // The bean and its tips are dereferenced without checks, so the extra must be present.
        mResultBean =(DingtoubaoPurchaseResultBean) getIntent().getSerializableExtra("PurchaseResultModel");
        mTitle.setTitle("预约成功");
        isFromMoneyCoupon= getIntent().getBooleanExtra("isFromMoneyCoupon",false);

        mTips_succeed.setText(mResultBean.tips.plus_pre_title);
        mTextV_prompt.setText(mResultBean.tips.plus_pre_content);

        // 发送完成广播
        Intent i = new Intent("BroadCast_Action_FINISH_RECARGE_SUCCEED");
        // Tells local receivers registered for this action string that the flow has finished.
        LocalBroadcastManager.getInstance(mCtx).sendBroadcast(i);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so this screen cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showFailView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.Btn_action){
            if (isFromMoneyCoupon){
                // Finishes every WebViewActivity in ActivityStack before a new one opens on the
                // coupon page with the FAQ link.
                for (Activity activity : ActivityStack.getActivities()) {
                    if (TextUtils.equals(activity.getClass().getName(), WebViewActivity.class.getName())) {
                        activity.finish();
                    }
                }
                WebViewActivity.LaunchSelf(this, ApiUrls.getH5Host() + "/money_coupon/index" + "?showRightQuestionImage="+ApiUrls.getH5Host()+"/about/faq", getString(R.string.wealth_my_tie_coupon));
                IxteFenApplication.getInstance().refreshFragments();
                finish();
            }else{
                IxteFenApplication.getInstance().refreshFragments();
                ((Activity)mCtx).finish();
                }


        }

    }


}
