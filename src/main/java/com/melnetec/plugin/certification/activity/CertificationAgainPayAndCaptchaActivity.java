/*
 * Collects a six-digit SMS code for a payment that is already set up, then submits it. onCreate
 * reads a PayGateModel and a ResultReceiver from the intent, copies each non-empty model field
 * into a member string, and shows the amount, masked phone and card tail. Typing the sixth digit
 * calls standardImmediatePay, which builds a signed query URL and, from the response status, shows
 * a success dialog, opens CertificationPayResultActivity or shows an alert. A Handler drives a
 * 60-second countdown on the resend label; onStop freezes it and onResume advances it by the time
 * spent away. The caller learns the outcome through mCallback: code 0 on success and -2 when the
 * user gives up.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.EncryptUtil;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.GridPasswordView;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.PaySuccessDialog;

public class CertificationAgainPayAndCaptchaActivity extends BaseActivity implements View.OnClickListener {

    private static final String LTAG = CertificationAgainPayAndCaptchaActivity.class.getSimpleName();
    Context mContext;
    TextView mAgain;
    PayGateModel mPayGate;
    ResultReceiver mCallback;// 用于向开发商户app返回结果
    /**
     * Whole seconds between the last onStop and the next onResume; passed to the handler as arg1
     * so the countdown covers time spent in the background.
     */
    int lockSeconds;
    private String mMerchantId;
    private String mMemberUserId;
    private String mOutOrderId;
    private String mBankCardType;
    private String mBankCardNo;
    private String mBankName;
    private String mBankCode;
    private String mReserveMobileNo;
    private String mRealName;
    private String mCardNo;
    private String mTradeNo;
    private String mAmount;
    private String mPaymentId;
    private String mPayChannel;
    private View scrollView;
    private TextView mMoney;
    private ImageButton mCloseBtn;
    private TextView mPhone;
    private TextView mBankInfo;
    private MyKeyboardWindow mKeyboard;
    GridPasswordView mPassWD;
    private String mCardType;
    private int mSequence = 0; // 每次发起支付时加一，参与checkNo签名

    /**
     * Set false once the entered code reaches six digits and true for any shorter entry.
     */
    boolean mAllowUIOpt = true;// 是否允许用户启动立即支付接口
    /**
     * Message codes for updateHandler: UPDATE_BUTTON ticks the countdown, STOP_UPDATE restores the
     * resend label, STOP_TIME redraws the label without scheduling another tick.
     */
    private static final int UPDATE_BUTTON = 0;
    private static final int STOP_UPDATE = 1;
    private static final int STOP_TIME = 2;
    /**
     * Seconds left on the resend countdown; STOP_UPDATE sets it back to 60 so every new countdown
     * starts full.
     */
    int countDownSecond = 60;

    /**
     * True while a countdown is running. It starts true, so the first onResume starts a countdown
     * even before any resend tap.
     */
    boolean isTime = true;
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 发送消息，改变btn_text显示时间
                case UPDATE_BUTTON:
                    isTime = true;
                    // A non-zero arg1 is a batch of seconds spent away. For example, 45 seconds
                    // left and 20 seconds away gives 25.
                    if (msg.arg1 != 0) {
                        countDownSecond = countDownSecond - msg.arg1;
                    } else {
                        countDownSecond--;
                    }
                    // Clamps an overshoot: 20 left and 30 seconds away gives -10, which becomes 0
                    // and ends the countdown.
                    if (countDownSecond < 0) {
                        countDownSecond = 0;
                        isTime = false;
                    }
                    Logger.log("cert", "countDownSecond:" + countDownSecond);
                    mAgain.setText("(" + countDownSecond
                            + ResourceUtil.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second") + ")");
                    // At zero, one more second passes before the resend label comes back.
                    if (countDownSecond > 0) {
                        sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);
                    } else {
                        sendEmptyMessageDelayed(STOP_UPDATE, 1000);
                    }
                    break;
                // Shows the frozen value and posts no follow-up message, so the countdown stays
                // paused until onResume sends UPDATE_BUTTON again.
                case STOP_TIME:// 定时器时间
                    mAgain.setText("(" + countDownSecond + ResourceUtil.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_second")
                            + ")");
                    break;
                case STOP_UPDATE:
                    // 更新按钮上的文字
                    isTime = false;
                    countDownSecond = 60;
                    mAgain.setText(ResourceUtil.getString(CertificationAgainPayAndCaptchaActivity.this, "vp_btn_get_msg_code"));
                    // Re-enables the label that the resend tap disabled, so the user can request
                    // another code.
                    mAgain.setEnabled(true);
                    break;
            }
        }
    };
    /**
     * Time of the last pause in milliseconds; 0 means no pause is pending, which onResume uses to
     * tell a first start from a return.
     */
    long stopTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtil.getLayout(mContext, "vp_certification_againpay_and_captcha_activity"));
        initData();
        // Without the model initData has already finished the screen; initView must not run.
        if (mPayGate == null) {
            return;
        }
        initView();
    }

    @Override
    protected void onStop() {
        // Acts only while counting. Removing the queued tick before posting STOP_TIME keeps the
        // countdown from running on while the screen is not visible.
        if (isTime && !mAgain.isSelected()) {
            stopTime = System.currentTimeMillis();
            updateHandler.removeMessages(UPDATE_BUTTON);
            updateHandler.sendEmptyMessage(STOP_TIME);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        // 通过时间计算，压后台时间，锁屏时间，计算。time=
        // stop-resume
        if (isTime) {

            // 判断是否第一次启动
            if (stopTime != 0) {
                // The cast applies to the millisecond difference and the division is integer
                // division, so 25,400 ms becomes 25 seconds.
                lockSeconds = (int) (System.currentTimeMillis() - stopTime) / 1000;
                Logger.log("cert", "locktime:" + lockSeconds);
                Message msg = new Message();
                msg.what = UPDATE_BUTTON;
                msg.arg1 = lockSeconds;
                // If the pause lasted under a second, lockSeconds is 0 and the handler falls back
                // to an ordinary one-second decrement.
                updateHandler.sendMessage(msg);
            } else {
                lockSeconds = 0;
                // First start: 60 drops to 59 at once and the handler then ticks every second.
                updateHandler.sendEmptyMessage(UPDATE_BUTTON);
            }
            // Cleared so that a later resume without an intervening onStop is not counted as time
            // away.
            stopTime = 0;

        }
        super.onResume();
    }

    /**
     * Copies the model fields one by one. A null or empty field only logs and leaves its member
     * null, which is later appended to the URLs as it stands. A missing model reports -2 to the
     * caller and finishes.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mPayGate = (PayGateModel) intent.getSerializableExtra("data");
            mCallback = intent.getParcelableExtra("key_receiver");
        } else {
            Logger.log("cert", LTAG + "--intent is null!");
        }

        if (mPayGate != null) {
            Logger.log("cert", "bankName:" + mPayGate.bankName);
            Logger.log("cert", "bankCardNo:" + mPayGate.bankCardNo);
            Logger.log("cert", "bankCardType:" + mPayGate.bankCardType);
            Logger.log("cert", "cardNo:" + mPayGate.cardNo);
            Logger.log("cert", "cardType:" + mPayGate.cardType);
            if (!CertUtils.isEmpty(mPayGate.reserveMobileNo)) {
                mReserveMobileNo = mPayGate.reserveMobileNo;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.reserveMobileNo is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.merchantId)) {
                mMerchantId = mPayGate.merchantId;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.merchantId is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.amount)) {
                mAmount = mPayGate.amount;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.amount is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.memberUserId)) {
                mMemberUserId = mPayGate.memberUserId;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.memberUserId is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.bankCardNo)) {
                mBankCardNo = mPayGate.bankCardNo;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.bankCardNo is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.bankCardType)) {
                mBankCardType = mPayGate.bankCardType;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.bankCardType is null or empty!");
            }
            Logger.log("cert", "mBankCardType:" + mBankCardType);
            if (!CertUtils.isEmpty(mPayGate.outOrderId)) {
                mOutOrderId = mPayGate.outOrderId;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.outOrderId is null or empty!");
            }
            Logger.log("cert", "mOutOrderId:" + mOutOrderId);
            if (!CertUtils.isEmpty(mPayGate.bankCode)) {
                mBankCode= mPayGate.bankCode;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.bankCode is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.paymentId)) {
                mPaymentId= mPayGate.paymentId;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.paymentId is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.tradeNo)) {
                mTradeNo= mPayGate.tradeNo;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.tradeNo is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.realName)) {
			    mRealName= mPayGate.realName;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.realName is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.cardType)) {
                mCardType = mPayGate.cardType;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.cardType is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.cardNo)) {
                mCardNo = mPayGate.cardNo;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.cardNo is null or empty!");
            }
            if (!CertUtils.isEmpty(mPayGate.bankName)) {
                mBankName = mPayGate.bankName;
            } else {
                Logger.log("cert", LTAG + "--mPayGate.bankName is null or empty!");
            }
            
            if(CertUtils.isEmpty(mPayGate.payChannel)){
                Logger.log("cert", LTAG + "--mPayGate.payChannel is null or empty!");
            }else{
            	mPayChannel = mPayGate.payChannel;
            }

        } else {
            Logger.log("cert", LTAG + "--payGateModel is null!");
            // The caller is told the payment was abandoned even though the screen never showed.
            if (mCallback != null) {
                Bundle resultData = new Bundle();
                resultData.putString("respMsg", ResourceUtil.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, resultData);
            }
            // finish() does not stop onCreate, so onCreate itself returns before initView.
            finish();
        }
    }

    private void initView() {
        scrollView = findViewById(ResourceUtil.getId(mContext, "root_layout"));
        mMoney = (TextView) findViewById(ResourceUtil.getId(mContext, "vp_againpay_money"));
        mPhone = (TextView) findViewById(ResourceUtil.getId(mContext, "vp_againpay_phone"));
        mAgain = (TextView) findViewById(ResourceUtil.getId(mContext, "vp_againpay_again"));
        mBankInfo = (TextView) findViewById(ResourceUtil.getId(mContext, "vp_againpay_bank_info"));
        mPassWD = (GridPasswordView) findViewById(ResourceUtil.getId(mContext, "vp_againpay_passwordType"));
        mCloseBtn = (ImageButton) findViewById(ResourceUtil.getId(mContext, "vp_againpay_close_btn"));

        mKeyboard = (MyKeyboardWindow) findViewById(ResourceUtil.getId(mContext, "custom_keyboard"));

        String money = CertUtils.formatMoneyString(mAmount, 0);
        mMoney.setText("￥" + money);
        String phone = mReserveMobileNo;
		// Only numbers longer than 10 characters are shown. For 13812345678, subSequence(3, 7) is
		// "1234" and the text becomes 138****5678.
		if (phone.length() > 10) {
			mPhone.setText("短信已发送至" + phone.replace(phone.subSequence(3, phone.length() - 4), "****"));
		}
        // Shows the last four characters of the card number, so bankCardNo must hold at least four
        // characters here.
        mBankInfo.setText("支付方式：" + mBankName + "（" + mBankCardNo.substring(mBankCardNo.length() - 4, mBankCardNo.length()) + "）");

        mPassWD.togglePasswordVisibility(); // 显示密码
        mPassWD.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // Each time the entry reaches six characters a payment request is sent, so
                // deleting and retyping a digit submits again.
                if (mPassWD.getPassWord().length() == 6) {
                    mAllowUIOpt = false;
                    standardImmediatePay();
                } else {
                    mAllowUIOpt = true;
                }
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });

        // Links the custom keyboard to the root layout and to the code grid that takes its input.
        mKeyboard.setView(scrollView);
        mPassWD.setKeyboard(mKeyboard);

        mCloseBtn.setOnClickListener(this);
        mPassWD.setOnClickListener(this);
        mAgain.setOnClickListener(this);
    }

    /**
     * Compares the clicked view's id with ids looked up by resource name at click time.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "vp_againpay_close_btn")) {
            giveupPay();
        } else if (id == ResourceUtil.getId(this, "vp_againpay_passwordType")) {
            if (mKeyboard.getVisibility() == View.GONE) {
                mKeyboard.setVisibility(View.VISIBLE);
            }
        } else if (id == ResourceUtil.getId(this, "vp_againpay_again")) {
            // Clears the old code, disables the label until STOP_UPDATE re-enables it, and
            // restarts the countdown before the SMS request goes out.
            mPassWD.clearPassword();
            mAgain.setEnabled(false);
            updateHandler.sendEmptyMessage(UPDATE_BUTTON);
            // 发送短信
            StringBuffer url = new StringBuffer();
            url.append(Constants.getServerUrl());
            url.append("/certpay/sms/standardSendSmsCode");
            url.append("?");
            url.append("merchantId=").append(mMerchantId);
            url.append("&reserveMobileNo=").append(mReserveMobileNo);
            // Both callbacks only close the progress dialog; the response content is not read.
            post(url.toString(), true, new HttpCallback() {

                @Override
                public <T> void onModel(T model) {
                    closeProgressDialog();
                }

                @Override
                public void onFailure(BaseModel model) {
                    closeProgressDialog();
                }
            }, BaseModel.class);
        }
    }

    @Override
    public void onBackPressed() {
        giveupPay();
    }

    /**
     * Asks for confirmation. Confirming tells mCallback the user gave up (-2) and closes the
     * screen; cancelling leaves the user here.
     */
    private void giveupPay() {
        // The confirm listener reports -2 and finishes; the cancel listener has an empty body, so
        // the dialog just closes and the screen stays.
        CertUtils.showConfirmDialog(mContext, ResourceUtil.getString(mContext, "vp_cancel_withdrawal"), null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            Bundle resultData = new Bundle();
                            resultData.putString("respMsg", ResourceUtil.getString(mContext, "vp_callback_user_giveup_pay"));
                            mCallback.send(-2, resultData);
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }

    // 提交短信验证码，请求立即支付接口
    final void standardImmediatePay() {
        // Raised before the URL is built, so each attempt signs with a new seq value.
        mSequence += 1;
        StringBuffer url = new StringBuffer();
        url.append(Constants.getServerUrl());
        url.append("/certpay/pay/standardImmediatePay");
        url.append("?");

        url.append("merchantId=").append(mMerchantId);
        url.append("&memberUserId=").append(mMemberUserId);
        url.append("&outOrderId=").append(mOutOrderId);
        url.append("&bankCardType=").append(mBankCardType);// 银行卡类型
        url.append("&bankCardNo=").append(mBankCardNo);// 银行卡号
        url.append("&bankName=").append(mBankName); // 银行名称
        url.append("&bankCode=").append(mBankCode);// 银行简码
        url.append("&reserveMobileNo=").append(mReserveMobileNo); // 预留手机号
        url.append("&realName=").append(mRealName); // 姓名
        url.append("&cardNo=").append(mCardNo); // 身份证号
        url.append("&paymentId=").append(mPaymentId);
        url.append("&tradeNo=").append(mTradeNo);
        url.append("&amount=").append(mAmount);
        url.append("&smsCode=").append(mPassWD.getPassWord()); // 短信验证码
        url.append("&payChannel=").append(mPayChannel); // 支付渠道
        // The key is appended with no value. checkNo is computed over the URL up to this point
        // plus "&seq=n", which is not sent, and is then appended as the value.
        url.append("&checkNo=");

        // 签名
        String mSigned = url.toString();
        mSigned += "&seq=" + mSequence;
        String checkNo = EncryptUtil.encrypt(mSigned);
        url.append(checkNo); // 签名

        // A second signature over six fields in alphabetical key order, built separately from the
        // URL and sent as sign.
        mSigned = new StringBuffer().append("amount=").append(mAmount).append("&memberUserId=")
                .append(mMemberUserId).append("&merchantId=").append(mMerchantId).append("&outOrderId=")
                .append(mOutOrderId).append("&paymentId=").append(mPaymentId).append("&tradeNo=")
                .append(mTradeNo).toString();
        String sign = EncryptUtil.encrypt(mSigned);
        url.append("&sign=").append(sign);
        postIgnorStatus(url.toString(), true, new HttpCallback() {

            @Override
            public <T> void onModel(T model) {
                // Runs for every response, so the progress dialog closes whatever the status.
                setNextBtnClickable(true);
                closeProgressDialog();
                BaseModel bmodel = (BaseModel) model;
                bmodel.getRespCode();
                String msg = bmodel.getRespMsg();
                String respStatus = bmodel.getStatus();

                // Status "00": shows the success dialog. Dismissing it, which touching outside
                // also does, reports success and finishes.
                if ("00".equals(respStatus)) {
                    PaySuccessDialog dialog = new PaySuccessDialog(mContext, ResourceUtil.getStyle(CertificationAgainPayAndCaptchaActivity.this,
                            "vp_transparent_dialog"));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 通知接入商户自己的APP
                            sendCallBackSucess();
                            finish();
                        }
                    });
                    dialog.show();
                } else if ("01".equals(respStatus)) {
                    Intent pressss = new Intent(mContext, CertificationPayResultActivity.class);
                    pressss.putExtra("data", mPayGate);
                    pressss.putExtra("key_receiver", mCallback);
                    pressss.putExtra("from", "00");
                    pressss.putExtra("msg", msg);
                    startActivity(pressss);
                    finish();
                } else if ("02".equals(respStatus)) {
                    Intent pressss = new Intent(mContext, CertificationPayResultActivity.class);
                    pressss.putExtra("data", mPayGate);
                    pressss.putExtra("key_receiver", mCallback);
                    pressss.putExtra("from", "02");
                    startActivity(pressss);
                    finish();
                } else {

                    // Any other status shows the server message in an alert. Each of the three
                    // branches builds a listener with an empty body.
                    View.OnClickListener buttonClick = null;
                    Context context = mContext;
                    if ("30003".equals(respStatus)) {
                        buttonClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        };
                    } else if ("30030".equals(respStatus)) {
                        buttonClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        };
                    } else {
                        buttonClick = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        };
                    }
                    CertUtils.showAlertDialog(context, msg, buttonClick, false, null);
                }
            }

            @Override
            public void onFailure(BaseModel model) {
                // The entered code is kept, so sending again needs an edit that brings the entry
                // back to six characters.
                setNextBtnClickable(true);
                closeProgressDialog();
            }
        }, BaseModel.class, true);

    }

    // 使用mCallback返回结果给接受方
    final void sendCallBackSucess() {
        // The exit broadcast is sent before the result is delivered to mCallback.
        CertUtils.sendExitBroadcast(mContext);
        if (mCallback != null) {
            Bundle resultData = new Bundle();
            resultData.putString("respMsg", ResourceUtil.getString(this, "vp_callback_succeed"));
            // Result code 0 marks success to the receiver, as -2 marks giving up elsewhere in this
            // class.
            mCallback.send(0, resultData);
        } else {
            Logger.log("cert", LTAG + "mCallback is  null");
        }
    }

}
