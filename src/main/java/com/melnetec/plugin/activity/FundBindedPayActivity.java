/*
 * Shows a payment password screen for a fund: it reads merchant, user, fund and amount details
 * from the launching intent, shows the fund name and amount, and binds a custom keyboard to a
 * six-digit password box. When six digits are entered, a verification request is posted. Success
 * sends the response message and token to the caller's ResultReceiver. Failure shows a dialog
 * built from the server's retry counters. Its first action re-queries fund or user/bank data,
 * picked by the "from" extra, then launches the SDK activity with the returned gate and finishes.
 * The mAllowUIOpt flag blocks clicks while a full password is being verified.
 */
package com.melnetec.plugin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.FundBindedModel;
import com.melnetec.plugin.model.QueryUserInfoAndBindBankModel;
import com.melnetec.plugin.model.VerifyPayWd;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;
import com.melnetec.plugin.utils.LogUtils;
import com.melnetec.plugin.utils.RequestSigner;
import com.melnetec.plugin.utils.ResourceUtils;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.OnPasswdInputListener;
import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;

/**
 * <p>
 * 描述：基金绑定界面
 */
public class FundBindedPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Merchant and user identifiers from the launching intent; both go into the verification
     * request and into the follow-up query URLs.
     */
    String mMerchantId;

    String mUserId;

    /**
     * Receiver from the "key_receiver" extra; giving up, query failures and the final failure
     * dialog all report through it.
     */
    ResultReceiver mCallback;

    Context mContext;

    /**
     * Used only by queryFundInfo, as its fundMerchantId query parameter.
     */
    String fundMerchantId;

    /**
     * "0" makes the first choice-dialog action call queryFundInfo and "1" makes it call queryInfo;
     * any other value leaves that action doing nothing past disabling the next button.
     */
    String validatePWFrom;

    protected SixPasswdFullScreenEditText mPassWd;

    private MyKeyboardWindow mKeyboard;

    private int mPaySequence = 0;
    /**
     * Appended as the sign parameter by queryInfo only.
     */
    private String sign;
    // 是否可以触发界面操作
    boolean mAllowUIOpt = true;

    private boolean mIsSubscribe = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtils.getLayoutId(mContext, "up_fund_binded_pay_activity"));
        Intent data = getIntent();
        if (data != null) {
            mUserId = data.getStringExtra("userId");
            mMerchantId = data.getStringExtra("merchantId");
            mCallback = data.getParcelableExtra("key_receiver");
            fundMerchantId = data.getStringExtra("fundMerchantId");
            validatePWFrom = data.getStringExtra("from");// 判断是从哪一步过来的
            sign = data.getStringExtra("sign");
        }
        mIsSubscribe = data.getBooleanExtra("isSubscribe", true);

        RelativeLayout _subscribeInfo = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "subscribe_info"));
        RelativeLayout _redeemInfo = (RelativeLayout) findViewById(ResourceUtils.getId(mContext, "redeem_info"));

        if (data != null) {
            TextView fundNameWiew = (TextView) findViewById(ResourceUtils.getId(mContext, "fund_name"));
            String fundName = data.getStringExtra("fundName");
            if (!CommonUtils.isEmpty(fundName)) {
                fundNameWiew.setText(fundName);
            }
        }

        TextView amountView = (TextView) findViewById(ResourceUtils.getId(this, "money"));
        if (data != null) {
            String amount = data.getStringExtra("amount");
            if (!CommonUtils.isEmpty(data.getStringExtra("amount"))) {
                amountView.setText(CommonUtils.formatAmount(amount, 0));
            }
        }
        View contentView = findViewById(ResourceUtils.getId(this, "root_layout"));
        mKeyboard = (MyKeyboardWindow) findViewById(ResourceUtils.getId(this, "custom_keyboard"));
        // initEditText assigns mPassWd, so it must run before the keyboard is given its input view
        // below, or the keyboard would be bound to null.
        initEditText();
        mKeyboard.setView(contentView);
        findViewById(ResourceUtils.getId(this, "close_btn")).setOnClickListener(this);
        mKeyboard.setInputEditText(mPassWd);
    }

    @Override
    public void onClick(View v) {
        // While a six-digit password is being verified, every tap on close or the password box is
        // ignored.
        if (mAllowUIOpt) {
            int id = v.getId();
            if (id == ResourceUtils.getId(this, "close_btn")) {
                giveup();

            } else if (id == ResourceUtils.getId(this, "passwd")) {
                // Tapping the password box only brings back a hidden keyboard; a visible one is
                // left as is.
                if (mKeyboard.getVisibility() == View.GONE) {
                    mKeyboard.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    // 点击返回按钮通知调用方
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key code consumes all key events, so the system's own back
        // handling never runs; back only reports giving up through the receiver.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            giveup();
        }
        return true;
    }

    private void giveup() {
        // Only notifies the caller; the activity does not finish itself here.
        CommonUtils.notifyGiveUp(mCallback, mContext);
    }

    private void initEditText() {
        mPassWd = (SixPasswdFullScreenEditText) findViewById(ResourceUtils.getId(mContext, "passwd"));

        // 使用自定义键盘输入，不弹出系统键盘
        mPassWd.setInputType(InputType.TYPE_NULL);

        // Routes taps on the password box to onClick so the custom keyboard can be reopened after
        // it is hidden.
        mPassWd.setOnClickListener(this);

        mPassWd.setOnPasswdInputListener(new OnPasswdInputListener() {

            @Override
            public void onTextChange() {
                // The request is sent only once exactly six digits are present; any other length
                // re-enables UI clicks in the else branch.
                if (mPassWd.getInputText().length() == 6) {
                    // 不允许UI点击
                    mAllowUIOpt = false;
                    // The request is built from the merchant id, user id and the raw six digits
                    // entered.
                    String _passWd = RequestSigner.buildVerifyPasswdUrl(mMerchantId, mUserId, mPassWd.getInputText());
                    postIgnorStatus(_passWd, true, new ModelCallback() {

                        @Override
                        public <T> void onModel(T model) {
                            closeProgressDialog();
                            VerifyPayWd verifyPayWdModel = (VerifyPayWd) model;
                            // Only a status of "0" or "00" counts as success; any other status,
                            // including null, takes the failure branch.
                            if ("0".equals(verifyPayWdModel.getStatus())
                                    || "00".equals(verifyPayWdModel.getStatus())) {
                                CommonUtils.handleVerifySuccess(mContext);
                                // The receiver is read again from the intent under the same key
                                // that filled mCallback; if it is absent, success is only logged
                                // and nothing is sent.
                                ResultReceiver callback = getIntent().getParcelableExtra("key_receiver");
                                if (callback != null) {
                                    LogUtils.debug("tao", "mCallback is not null");

                                    Bundle b = new Bundle();
                                    b.putString("respMsg", verifyPayWdModel.getRespMsg());
                                    if(!CommonUtils.isEmpty(verifyPayWdModel.token)) {
                                        b.putString("token", verifyPayWdModel.token);
                                    }
                                    // Result code 0 carries respMsg, and token only when the
                                    // server returned a non-empty one.
                                    callback.send(0, b);
                                } else {
                                    LogUtils.debug("tao", "mCallback is  null");
                                }
                            } else {
                                // Clears the entered digits so the user starts over after any
                                // failure.
                                mPassWd.setInputText("");
                                String msg = "";
                                boolean isShowForget = false;
                                try {
                                    // Remaining tries are sumTimes minus errorTimes; for example
                                    // sumTimes "5" and errorTimes "2" give 3, which is formatted
                                    // into the error message and offered with the two-button
                                    // choice dialog.
                                    if (Integer.valueOf(verifyPayWdModel.sumTimes)
                                            - Integer.valueOf(verifyPayWdModel.errorTimes) > 0) {
                                        msg = ResourceUtils.getString(mContext, "up_dialog_verify_pw_error");
                                        msg = String.format(msg, Integer.valueOf(verifyPayWdModel.sumTimes)
                                                - Integer.valueOf(verifyPayWdModel.errorTimes));
                                        isShowForget = true;
                                    } else if (Integer.valueOf(verifyPayWdModel.sumTimes) > 0) {
                                        msg = ResourceUtils.getString(mContext, "up_dialog_verify_try_later");
                                        msg = String.format(msg, Integer.valueOf(verifyPayWdModel.sumTimes));
                                    } else {
                                        msg = ResourceUtils.getString(mContext, "up_service_busy");
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    msg = ResourceUtils.getString(mContext, "up_service_busy");
                                    isShowForget = true;
                                }
                                if (isShowForget) {
                                    CommonUtils.showChoiceDialog(mContext,
                                            null,
                                            msg,
                                            ResourceUtils.getString(mContext, "up_btn_retry"),
                                            ResourceUtils.getString(mContext, "up_btn_forget"),
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    //判断改代码在当前界面是否多次执行
                                                    if (getNextBtnClickable()) {
                                                        setNextBtnClickable(false);
                                                        if ("0".equals(validatePWFrom)) {
                                                            queryFundInfo();
                                                        } else if ("1".equals(validatePWFrom)) {
                                                            queryInfo();
                                                        }
                                                    }
                                                }
                                            }, new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // The second action only clears the digits so the
                                                    // password can be re-entered.
                                                    mPassWd.setInputText("");
                                                }
                                            });

                                } else {
                                    CommonUtils.showMessageDialog(mContext, msg, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The single-button dialog ends the flow by reporting
                                            // give up to the caller.
                                            CommonUtils.notifyGiveUp(mCallback, mContext);
                                        }
                                    }, false, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseModel errModel) {
                            // Network or request failure: only the dialog is closed and the digits
                            // cleared, with no message shown here.
                            closeProgressDialog();
                            mPassWd.setInputText("");
                        }
                    }, VerifyPayWd.class, true);
                } else {
                    // Any length other than six, such as after clearing, lets taps through again.
                    mAllowUIOpt = true;
                }

            }
        });

    }

    final void queryFundInfo() {
        // Closes the progress dialog before posting the new request.
        closeProgressDialog();
        StringBuffer url = new StringBuffer();
        // Query carries merchantId, fundMerchantId and userId, with values appended as they are.
        url.append(Constants.getBaseUrl()).append("/fund/queryUserBindFundBankCard");

        url.append("?merchantId=").append(mMerchantId);
        url.append("&fundMerchantId=").append(fundMerchantId);
        url.append("&userId=").append(mUserId);
        post(url.toString(), true, new ModelCallback() {

            @Override
            public void onFailure(BaseModel errModel) {
                // A failed query ends the flow as a give up.
                CommonUtils.notifyGiveUp(mCallback, FundBindedPayActivity.this);
            }

            @Override
            public <T> void onModel(T model) {
                // Launches the SDK activity with the fundGate from the response, then finishes
                // this screen.
                CommonUtils.launchActivity(CommonUtils.INSTANCE.getSdk_Intent_ActivityName(), ((FundBindedModel) model).fundGate,
                        FundBindedPayActivity.this);
                finish();
            }
        }, FundBindedModel.class);

    }

    final void queryInfo() {
        closeProgressDialog();
        StringBuffer url = new StringBuffer();
        // Like queryFundInfo, but queries user and bank card data with sign instead of
        // fundMerchantId, and forwards payGate.
        url.append(Constants.getBaseUrl()).append("/user/queryUserInfoAndBankCard");

        url.append("?merchantId=").append(mMerchantId);
        url.append("&userId=").append(mUserId);
        url.append("&sign=").append(sign);
        post(url.toString(), true, new ModelCallback() {

            @Override
            public void onFailure(BaseModel errModel) {
                CommonUtils.notifyGiveUp(mCallback, FundBindedPayActivity.this);
            }

            @Override
            public <T> void onModel(T model) {
                CommonUtils.launchActivity(CommonUtils.INSTANCE.getSdk_Intent_ActivityName(), ((QueryUserInfoAndBindBankModel) model).payGate,
                        FundBindedPayActivity.this);
                finish();
            }
        }, QueryUserInfoAndBindBankModel.class);


    }

}
