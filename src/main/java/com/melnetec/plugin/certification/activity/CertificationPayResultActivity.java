/*
 * Shows the outcome of a payment verification as a status icon, a headline and a sub-message with
 * a tappable service phone number, all chosen from a two-character state code passed in the
 * starting intent. onCreate reads the intent in initData and then builds the view in initView,
 * which calls refresh with the incoming state and optional message. The title bar's refresh button
 * posts an order query, and its callback calls refresh again with a new code. The finish button
 * maps the state field to a result code sent through the caller's ResultReceiver. Back presses are
 * ignored.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 验证结果界面
 */
public class CertificationPayResultActivity extends BaseActivity {
    private static final String LTAG = CertificationPayResultActivity.class
            .getSimpleName();
    Context mContext;
    private UcfTitleView titleView;
    private ImageView mStateImg;
    private TextView mMessage;
    private TextView mSubMessage;
    private Button button;

    /**
     * Receiver supplied by the caller under "key_receiver"; every send is guarded by a null check,
     * so a missing receiver only produces a log line.
     */
    private ResultReceiver mCallback;
    private PayGateModel mPayGate;
    /**
     * State code from the "from" extra: "00" failure, "01" verification processing, "02" recharge
     * processing, "03" success. PayResultFinishClickListener reads this field, and refresh never
     * updates it, so the finish result follows the code the screen was opened with.
     */
    String state;
    /**
     * Merchant and order ids are copied from the model so the refresh listener can build its query
     * URL; they stay null when the model lacks them.
     */
    String mMerchantId;
    String mOutOrderId;
    private String msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtil.getLayoutId(mContext, "vp_certification_pay_result_activity"));

        // initData must run first because initView reads state and msg; finish() inside initData
        // does not end onCreate, so initView still runs after a missing model.
        initData();
        initView();
    }

    /**
     * 获取传递的参数
     *
     */
    private void initData() {
        // 获取传递过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            mPayGate = (PayGateModel) intent.getSerializableExtra("data");
            mCallback = intent.getParcelableExtra("key_receiver");
            state = intent.getStringExtra("from");
            // msg stays null unless the extra is non-empty, which lets refresh fall back to the
            // plain tip text.
            if(!CertUtils.isEmpty(intent.getStringExtra("msg"))){
                msg = intent.getStringExtra("msg");
            }
        } else {
            Logger.log("tao", LTAG + "--intent is null!");
        }

        if (mPayGate != null) {

            if (!CertUtils.isEmpty(mPayGate.merchantId)) {
                mMerchantId = mPayGate.merchantId;
            } else {
                Logger.log("tao", LTAG + "--mPayGate.merchantId is null or empty!");
            }
            if(!CertUtils.isEmpty(mPayGate.outOrderId)){
                mOutOrderId = mPayGate.outOrderId;
            }else{
                Logger.log("tao", LTAG + "--mPayGate.outOrderId is null or empty!");
            }

            if (state != null) {
                if(state.equals("00")){//验证失败

                }else if(state.equals("01")){//验证处理中

                } else if(state.equals("02")){//充值处理中

                }
            } else {
                Logger.log("tao", LTAG + "--from is null!");
            }

        } else {
            // Without a model the caller receives code -2 with the give-up message before the
            // screen finishes.
            Logger.log("tao", LTAG + "--payGateModel is null!");
            if (mCallback != null) {

                Bundle b = new Bundle();
                b.putString("respMsg",
                        ResourceUtil.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, b);
            }
            finish();
        }
    }

    private void initView() {
        titleView = (UcfTitleView) findViewById(ResourceUtil.getId(this, "title"));
        mMessage = (TextView) findViewById(ResourceUtil.getId(mContext, "message"));
        mSubMessage = (TextView) findViewById(ResourceUtil.getId(mContext, "sub_message"));
        mStateImg = (ImageView) findViewById(ResourceUtil.getId(mContext, "image"));
        button = (Button) findViewById(ResourceUtil.getId(mContext, "finish_button"));
        titleView.setTitle(ResourceUtil.getString(this, "vp_title_verify_result"));
        titleView.setLeftButtonVisible(false);
        titleView.setRightButtonVisible(false);
        titleView.setRightButtonEnable(false);
        titleView.setRightButtonText(ResourceUtil.getString(this, "vp_refresh"));
        titleView.setRightClickListener(new PayResultRefreshClickListener(this));
        String state;
        String msg = null;
        // Both branches take the same state; the local msg carries the intent's message only when
        // it is non-empty and otherwise stays null.
        if (!CertUtils.isEmpty(this.msg)) {
            state = this.state;
            msg = this.msg;
        } else {
            state = this.state;
        }
        refresh(state,msg);

        button.setOnClickListener(new PayResultFinishClickListener(this));
    }

    /**
     * Picks the icon, headline and sub-message for a code. An unknown or null code leaves msg1 and
     * spansSubmsg null, so both text views are cleared.
     */
    final void refresh(String state, String msg) {
        Logger.log("tao", "states:" + state + "    " + msg);
        String msg1 = null;
        SpannableStringBuilder spansSubmsg = null;
        if ("00".equals(state)) {//本次支付验证失败
            mStateImg.setImageResource(ResourceUtil.getDrawableId(mContext, "vp_failure"));
            msg1 = ResourceUtil.getString(mContext, "vp_verify_pay_failed");
            // A null, empty or literal "null" message is dropped; otherwise a full-width comma is
            // appended so the reason reads before the tip, e.g. "余额不足" becomes "余额不足，" followed by
            // the tip and the phone text.
            if (CertUtils.isEmpty(msg)||msg.equals("null")){
                msg = "";
            }else
            msg = msg+ "，";
            spansSubmsg = new SpannableStringBuilder(msg + ResourceUtil.getString(mContext, "vp_verify_pay_failed_tip")+ResourceUtil.getString(mContext, "vp_tips_melnetec_phone_num"));
            Logger.log("tao", "msg:" + msg1 + "    \n" + spansSubmsg);
            // The clickable span covers the last 10 characters of the builder, so it lines up with
            // the phone number only while the appended phone resource is exactly 10 characters
            // long.
            spansSubmsg.setSpan(new ClickSpan(new TipServicePhoneClickListener(this)), spansSubmsg.length() - 10, spansSubmsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("01".equals(state) || "02".equals(state)) {//本次支付验证处理中
            // Both processing codes keep the title's refresh button hidden and disabled.
            titleView.setRightButtonVisible(false);
            titleView.setRightButtonEnable(false);
            mStateImg.setImageResource(ResourceUtil.getDrawableId(mContext, "vp_success"));
            msg1 = ResourceUtil.getString(mContext, "vp_verify_pay_process");
            spansSubmsg = new SpannableStringBuilder(ResourceUtil.getString(mContext, "vp_verify_pay_process_tip")+ResourceUtil.getString(mContext, "vp_tips_melnetec_phone_num"));
            spansSubmsg.setSpan(new ClickSpan(new TipServicePhoneClickListener(this)), spansSubmsg.length() - 10, spansSubmsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("03".equals(state)) {
            mStateImg.setImageResource(ResourceUtil.getDrawableId(mContext, "vp_success"));
            msg1 = ResourceUtil.getString(mContext, "vp_verify_pay_success");
            // Formatting with an empty argument fills any placeholder in the success resource with
            // nothing.
            spansSubmsg = new SpannableStringBuilder(String.format(ResourceUtil
                    .getString(mContext, "vp_first_verify_pay_success"), ""));
        }
        mMessage.setText(msg1);
        // LinkMovementMethod is what routes taps on the ClickSpan to its listener; without it the
        // phone text is not clickable.
        mSubMessage.setMovementMethod(LinkMovementMethod.getInstance());
        mSubMessage.setText(spansSubmsg);
    }

    //发送跳转结果
    final void sendCallBack(int type) {
        // Maps the internal type to the code sent to the caller. Both -1 and -2 send -2, differing
        // only in message, and any other type sends nothing.
        if (mCallback != null) {

            Bundle b = new Bundle();
            switch (type){
                case 0://表示本次支付验证成功
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_succeed"));
                    mCallback.send(0, b);
                    break;
                case -5://表示本次支付验证成功, 充值处理中
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_recharge_processing"));
                    mCallback.send(-5, b);
                    break;
                case -3://验证处理中
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_verify_processing"));
                    mCallback.send(-3, b);
                    break;
                case -4://表示本次支付验证失败
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_verify_result_failure"));
                    mCallback.send(-4, b);
                    break;

                case -1:// 用户放弃支付
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_user_giveup_pay"));
                    // User give-up is reported with code -2, the same code as an error.
                    mCallback.send(-2, b);
                    break;
                case -2://错误
                    b.putString("respMsg",
                            ResourceUtil.getString(CertificationPayResultActivity.this, "vp_callback_error"));
                    mCallback.send(-2, b);
                    break;

                default:
                    break;
            }
        } else {
            Logger.log("tao", LTAG + "mCallback is  null");
        }
    }

    // 重写此方法不允许安监听返回键退出
    @Override
    public void onBackPressed() {

    }

}
