/*
 * Runs the SMS-code step of a card payment. onCreate reads a PayGateModel and a ResultReceiver
 * from the intent, copies the model's non-empty fields into member fields, and then wires up the
 * screen. A code reaches the six-character field from the custom keyboard, or from SmsCodeObserver
 * through mSMSHandler. The resend link starts a 60-second countdown in updateHandler and posts a
 * send request. The next button sends one of two signed pay requests, chosen by the "from" extra,
 * and the returned status picks one outcome: a success dialog, a result screen, the card entry
 * screen, or an error callback that closes the screen.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.EncryptUtil;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.utils.SmsCodeObserver;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.PaySuccessDialog;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * The activity is also the click listener for the code field, which is wired up in initView; the
 * two suppressions cover the anonymous Handler subclasses below.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class CaptchaActivity extends BaseActivity implements OnClickListener {
    private static final String LTAG = "CaptchaActivity";
    // The three message codes handled by updateHandler; they only need to be distinct.
    private static final int STOP_TIME = 2;
    private static final int STOP_UPDATE = 1;
    private static final int UPDATE_BUTTON = 0;
    SpannableStringBuilder agreementText;
    private TextView agreement;
    // Seconds left before another code can be requested. It never goes below 0 and goes back to 60
    // when STOP_UPDATE runs.
    int countDownSecond = 60;
    // Whole seconds the screen spent stopped, worked out in onResume and passed to updateHandler
    // as arg1.
    int elapsedSeconds;
    // Chooses the pay request: "0" means certification pay and any other value means immediate
    // pay. If it is null, initData leaves the card-holder fields unset.
    String from;
    // Starts as true, so the first onResume starts the countdown without a tap on the resend link.
    boolean isTime = true;
    private String mAmount;
    private String mBankCardNo;
    private String mBankCardType;
    private String mBankCode;
    private String mBankName;
    ResultReceiver mCallback;
    private String mCardNo;
    private String mCardType;
    protected SmsCodeObserver mContentObserver;
    Context mContext;
    EditText mEdit;
    TextView mGetCode;
    private MyKeyboardWindow mKeyboard;
    private String mMemberUserId;
    String mMerchantId;
    private Button mNextStep;
    private String mOutOrderId;
    private String mPayChannel;
    PayGateModel mPayGate;
    private String mPaymentId;
    private TextView mPhoneText;
    private String mRealName;
    String mReserveMobileNo;
    // Raised before each immediate-pay request and mixed into the checkNo input, so each attempt
    // encrypts a different string.
    private int mSequence = 0;
    private String mTradeNo;
    // Runs on the main thread. Only a String from the SMS observer is written into the field, and
    // writing it fires the six-character check that enables the next button.
    protected Handler mSMSHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof String) {
                mEdit.setText((String) msg.obj);
            }
        }
    };
    private RelativeLayout rl;
    private LinearLayout scrollLayout;
    private View scrollView;
    // Wall-clock milliseconds at which onStop froze a running countdown. A value of 0 means no
    // pause is waiting for onResume.
    long stopTime = 0;
    private UcfTitleView titleView;
    Handler updateHandler = new Handler() {
        // Drives the resend-code countdown. UPDATE_BUTTON is one tick, STOP_UPDATE ends the
        // countdown and re-enables the button, and STOP_TIME only redraws the current value.
        // isTime is true while a countdown is running.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_BUTTON:
                    isTime = true;
                    // arg1 holds the seconds the screen was stopped, and 0 counts as one plain
                    // tick. For example, with 45 left and a 20-second stop, 45 - 20 leaves 25.
                    if (msg.arg1 != 0) {
                        countDownSecond -= msg.arg1;
                    } else {
                        countDownSecond -= 1;
                    }
                    // A long stop can overshoot. With 45 left and 90 seconds away, the result is
                    // -45, which is clamped to 0 and ends the running state.
                    if (countDownSecond < 0) {
                        countDownSecond = 0;
                        isTime = false;
                    }
                    Logger.log("tao", "countDownSecond:" + countDownSecond);
                    mGetCode.setText("(" + countDownSecond + ResourceUtil.getString(CaptchaActivity.this, "vp_btn_second") + ")");
                    int i;
                    // Each tick posts the next one a second later. Once the count reaches 0,
                    // STOP_UPDATE follows a second later, so "(0…)" stays on screen for one second
                    // before the link text comes back.
                    if (countDownSecond > 0) {
                        i = UPDATE_BUTTON;
                    } else {
                        i = STOP_UPDATE;
                    }
                    // The countdown is a self-feeding chain of delayed messages; onStop breaks it
                    // by removing the pending UPDATE_BUTTON.
                    sendEmptyMessageDelayed(i, 1000);
                    break;
                case STOP_UPDATE:
                    isTime = false;
                    // Going back to 60 gets the next resend tap ready for a full countdown.
                    countDownSecond = 60;
                    mGetCode.setText(ResourceUtil.getString(CaptchaActivity.this, "vp_btn_get_msg_code"));
                    mGetCode.setEnabled(true);
                    break;
                // Only redraws the frozen value while the screen is stopped. It falls through to
                // default, which does nothing.
                case STOP_TIME:
                    mGetCode.setText("(" + countDownSecond + ResourceUtil.getString(CaptchaActivity.this, "vp_btn_second") + ")");
                default:
            }
        }
    };
    private View wholeView;

    // Copies each non-empty model field into its member field, and logs each one that is missing,
    // which leaves that member null. The card-holder fields and payChannel are copied only when
    // "from" is present. With no model at all, the caller gets -2 and the screen finishes.
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // These are the same extra keys this class writes when it starts the result and
            // card-entry screens, so the model and receiver travel unchanged along the flow.
            this.mPayGate = (PayGateModel) intent.getSerializableExtra("data");
            this.mCallback = (ResultReceiver) intent.getParcelableExtra("key_receiver");
            this.from = intent.getStringExtra("from");
        } else {
            Logger.log("tao", new Object[]{LTAG + "--intent is null!"});
        }
        if (this.mPayGate != null) {
            Logger.log("tao", "bankName:" + this.mPayGate.bankName);
            Logger.log("tao", "bankCardNo:" + this.mPayGate.bankCardNo);
            Logger.log("tao", "bankCardType:" + this.mPayGate.bankCardType);
            Logger.log("tao", "cardNo:" + this.mPayGate.cardNo);
            Logger.log("tao", "cardType:" + this.mPayGate.cardType);
            // A reserve number that fails this check leaves mReserveMobileNo null, and initView
            // later takes substrings of it.
            if (!CertUtils.isEmpty(this.mPayGate.reserveMobileNo)) {
                this.mReserveMobileNo = this.mPayGate.reserveMobileNo;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.reserveMobileNo is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.merchantId)) {
                this.mMerchantId = this.mPayGate.merchantId;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.merchantId is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.amount)) {
                this.mAmount = this.mPayGate.amount;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.amount is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.memberUserId)) {
                this.mMemberUserId = this.mPayGate.memberUserId;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.memberUserId is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.bankCardNo)) {
                this.mBankCardNo = this.mPayGate.bankCardNo;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.bankCardNo is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.bankCardType)) {
                this.mBankCardType = this.mPayGate.bankCardType;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.bankCardType is null or empty!"});
            }
            Logger.log("tao", "mBankCardType:" + this.mBankCardType);
            if (!CertUtils.isEmpty(this.mPayGate.outOrderId)) {
                this.mOutOrderId = this.mPayGate.outOrderId;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.outOrderId is null or empty!"});
            }
            Logger.log("tao", "mOutOrderId:" + this.mOutOrderId);
            if (!CertUtils.isEmpty(this.mPayGate.bankCode)) {
                this.mBankCode = this.mPayGate.bankCode;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.bankCode is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.paymentId)) {
                this.mPaymentId = this.mPayGate.paymentId;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.paymentId is null or empty!"});
            }
            if (!CertUtils.isEmpty(this.mPayGate.tradeNo)) {
                this.mTradeNo = this.mPayGate.tradeNo;
            } else {
                Logger.log("tao", new Object[]{LTAG + "--mPayGate.tradeNo is null or empty!"});
            }
            // Both branches below return, so the "from is null" log only runs when a model exists
            // without "from".
            if (this.from != null) {
                if (!CertUtils.isEmpty(this.mPayGate.amount)) {
                    this.mAmount = this.mPayGate.amount;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.amount is null or empty!"});
                }
                if (!CertUtils.isEmpty(this.mPayGate.realName)) {
                    this.mRealName = this.mPayGate.realName;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.realName is null or empty!"});
                }
                if (!CertUtils.isEmpty(this.mPayGate.cardType)) {
                    this.mCardType = this.mPayGate.cardType;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.cardType is null or empty!"});
                }
                if (!CertUtils.isEmpty(this.mPayGate.cardNo)) {
                    this.mCardNo = this.mPayGate.cardNo;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.cardNo is null or empty!"});
                }
                if (!CertUtils.isEmpty(this.mPayGate.bankName)) {
                    this.mBankName = this.mPayGate.bankName;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.bankName is null or empty!"});
                }
                if (!CertUtils.isEmpty(this.mPayGate.payChannel)) {
                    this.mPayChannel = this.mPayGate.payChannel;
                    return;
                } else {
                    Logger.log("tao", new Object[]{LTAG + "--mPayGate.payChannel is null or empty!"});
                    return;
                }
            }
            Logger.log("tao", new Object[]{LTAG + "--from is null!"});
            return;
        }
        // Reached only without a model. The receiver hears -2 with the give-up message.
        Logger.log("tao", new Object[]{LTAG + "--payGateModel is null!"});
        if (this.mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg", ResourceUtil.getString(this, "vp_callback_user_giveup_pay"));
            this.mCallback.send(-2, bundle);
        }
        // finish does not stop onCreate, which is why onCreate checks mPayGate again before
        // calling initView.
        finish();
    }

    // Looks up every view by resource name through ResourceUtil. It then wires up the title back
    // button, the masked phone text, the code watcher, the agreement spans, the resend link, the
    // next button and the custom keyboard.
    private void initView(Bundle savedInstanceState) {
        this.titleView = (UcfTitleView) findViewById(ResourceUtil.getId(this.mContext, "title"));
        this.scrollView = findViewById(ResourceUtil.getId(this.mContext, "root_layout"));
        this.scrollLayout = (LinearLayout) findViewById(ResourceUtil.getId(this.mContext, "scroll_layout"));
        this.rl = (RelativeLayout) findViewById(ResourceUtil.getId(this.mContext, "rl_get_verify_code_again"));
        this.mPhoneText = (TextView) findViewById(ResourceUtil.getId(this.mContext, "phone_number"));
        this.mGetCode = (TextView) findViewById(ResourceUtil.getId(this.mContext, "tv_get_verify_code_again"));
        // Looked up through wholeView, which is the hierarchy onCreate set as the content view, so
        // it is the same field the other lookups see.
        this.mEdit = (EditText) this.wholeView.findViewById(ResourceUtil.getId(this.mContext, "edit_code"));
        this.agreement = (TextView) findViewById(ResourceUtil.getId(this.mContext, "agreement"));
        this.mNextStep = (Button) findViewById(ResourceUtil.getId(this.mContext, "next_step"));
        this.mKeyboard = (MyKeyboardWindow) findViewById(ResourceUtil.getId(this.mContext, "custom_keyboard"));
        this.titleView.setTitle(ResourceUtil.getString(this.mContext, "vp_title_input_vali_info"));
        this.titleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar sends the exit broadcast and tells the caller the
                // user gave up (-1) before finishing; nothing has been paid.
                CertUtils.sendUserCancelResult(mCallback, mContext);
                finish();
            }
        });
        // mask the middle four digits of the mobile number
        this.mPhoneText.setText(ResourceUtil.getString(this.mContext, "vp_input_phone_num") + this.mReserveMobileNo.subSequence(0, 3) + "****" + this.mReserveMobileNo.substring(7) + ResourceUtil.getString(this.mContext, "vp_received_msg_code"));
        // No input type stops the system keyboard from opening, so digits only come from
        // MyKeyboardWindow or from the SMS observer.
        this.mEdit.setInputType(InputType.TYPE_NULL);
        // The number must be at least seven characters long. An 11-digit number such as
        // 12345678901 shows as 123****8901.
        this.mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable the next button. Five or seven characters disable
                // it, and so does clearing the field.
                boolean z = true;
                CaptchaActivity captchaActivity = CaptchaActivity.this;
                if (mEdit.getText().toString().length() != 6) {
                    z = false;
                }
                captchaActivity.setNextBtnState(z);
            }
        });
        String text = this.agreement.getText().toString();
        this.agreementText = new SpannableStringBuilder(text);
        // The first 3 characters get the link color,
        // and the rest of the text opens the protocol page. The agreement text must be at least 3
        // characters long.
        this.agreementText.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(this, "vp_linked_blue")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span covers from index 3 to the end. The flag 33 is the same
        // SPAN_EXCLUSIVE_EXCLUSIVE value used for the color span.
        this.agreementText.setSpan(new ClickSpan(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkUtil.toLinkWebView(CaptchaActivity.this, LinkUtil.certificationPayProtocal, Boolean.valueOf(false));
            }
        }), 3, text.length(), 33);
        // Without LinkMovementMethod, taps would not reach the ClickSpan.
        this.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreement.setText(this.agreementText);
        this.mGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also makes the watcher disable the next button until a new
                // six-digit code arrives.
                mEdit.setText("");
                mGetCode.setEnabled(false);
                // The countdown starts before the request returns. The link is re-enabled only by
                // STOP_UPDATE, about 60 seconds later, whatever the outcome.
                updateHandler.sendEmptyMessage(UPDATE_BUTTON);
                StringBuffer buffer = new StringBuffer();
                buffer.append(Constants.getBaseUrl()).append("/certpay/sms/standardSendSmsCode").append("?merchantId=").append(mMerchantId).append("&reserveMobileNo=").append(mReserveMobileNo);
                // The send response is not inspected: both callbacks only close the progress
                // dialog.
                post(buffer.toString(), true, new HttpCallback() {
                    @Override
                    public void onFailure(BaseModel model) {
                        closeProgressDialog();
                    }

                    @Override
                    public <T> void onModel(T model) {
                        closeProgressDialog();
                    }
                }, BaseModel.class);
            }
        });
        this.mNextStep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request goes out only when getNextBtnClickable allows it. Both pay callbacks
                // call setNextBtnClickable(true) once a response or failure comes back.
                if (getNextBtnClickable()) {
                    // "0" sends certification pay with isbinding=1; any other value sends
                    // immediate pay.
                    if (from.equals("0")) {
                        standardCertificationPay();
                    } else {
                        standardImmediatePay();
                    }
                }
            }
        });
        // The button stays disabled until the watcher sees six characters.
        setNextBtnState(false);
        // The keyboard is attached to the root scroll view and types into the code field. The
        // views passed next are handed to it through setHideKeyboardView.
        this.mKeyboard.setView(this.scrollView);
        this.mKeyboard.setInputEditText(this.mEdit);
        View[] outSideArray = new View[]{this.scrollLayout, this.mPhoneText, this.rl};
        this.mKeyboard.setHideKeyboardView(outSideArray);
        // Taps on the field reach this activity's onClick, which brings a hidden keyboard back.
        this.mEdit.setOnClickListener(this);
    }

    // Called when the success dialog is dismissed. The exit broadcast goes out first, then the
    // receiver gets 0 with the success message; with no receiver, only a log line is written.
    final void sendCallBackSucess() {
        CertUtils.sendExitBroadcast(this.mContext);
        if (this.mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg", ResourceUtil.getString(this, "vp_callback_succeed"));
            this.mCallback.send(0, bundle);
            return;
        }
        Logger.log("tao", new Object[]{LTAG + "mCallback is  null"});
    }

    // Status 30003 (the card can't be used): back to the first-pay screen to enter another card,
    // with the same order and receiver.
    final void startCardListLoopActivity() {
        Intent intent = new Intent(this.mContext, CertificationFirstPayActivity.class);
        intent.putExtra("data", this.mPayGate);
        intent.putExtra("key_receiver", this.mCallback);
        intent.putExtra("key_is_cardnum", "0");
        startActivity(intent);
    }

    // Status 30030 (the payment can't go on): the caller hears the error (-2) and every plugin
    // screen closes.
    final void sendCallBack() {
        if (this.mCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("respMsg", ResourceUtil.getString(this, "vp_callback_error"));
            this.mCallback.send(-2, bundle);
        } else {
            Logger.log("tao", new Object[]{LTAG + "mCallback is  null"});
        }
        CertUtils.sendExitBroadcast(this.mContext);
    }

    // Enabled and clickable are always set together. The null check guards calls made while
    // mNextStep has not been looked up.
    final void setNextBtnState(boolean state) {
        if (this.mNextStep != null) {
            this.mNextStep.setEnabled(state);
            this.mNextStep.setClickable(state);
        }
    }

    // Puts every order, card and holder field plus the typed code into a query string. A field
    // that initData left null is appended as the text "null". The sign input lists six fields in
    // alphabetical key order and is encrypted by EncryptUtil, so changing their order or values
    // changes the sign.
    final void standardCertificationPay() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Constants.getBaseUrl()).append("/certpay/pay/standardCertificationPay").append("?").append("merchantId=").append(this.mMerchantId).append("&memberUserId=").append(this.mMemberUserId).append("&outOrderId=").append(this.mOutOrderId).append("&realName=").append(this.mRealName).append("&cardType=").append(this.mCardType).append("&cardNo=").append(this.mCardNo).append("&bankCardNo=").append(this.mBankCardNo).append("&bankCode=").append(this.mBankCode).append("&bankName=").append(this.mBankName).append("&reserveMobileNo=").append(this.mReserveMobileNo).append("&paymentId=").append(this.mPaymentId).append("&tradeNo=").append(this.mTradeNo).append("&amount=").append(this.mAmount).append("&smsCode=").append(this.mEdit.getText().toString()).append("&isbinding=").append(1);
        StringBuffer s = new StringBuffer();
        s.append("amount=").append(this.mAmount).append("&memberUserId=").append(this.mMemberUserId).append("&merchantId=").append(this.mMerchantId).append("&outOrderId=").append(this.mOutOrderId).append("&paymentId=").append(this.mPaymentId).append("&tradeNo=").append(this.mTradeNo);
        buffer.append("&sign=").append(EncryptUtil.encrypt(s.toString()));
        postIgnorStatus(buffer.toString(), true, new HttpCallback() {
            @Override
            public void onFailure(BaseModel model) {
                setNextBtnClickable(true);
                closeProgressDialog();
            }

            @Override
            public <T> void onModel(T model) {
                // Every response re-enables the button and closes the progress dialog before the
                // status is read.
                boolean z = true;
                setNextBtnClickable(z);
                closeProgressDialog();
                BaseModel baseModel = (BaseModel) model;
                baseModel.getRespCode();
                String resMsg = baseModel.getRespMsg();
                String status = baseModel.getStatus();
                // On "00" a success dialog appears. Dismissing it, which a touch outside also
                // does, reports success to the receiver and closes this screen.
                if ("00".equals(status)) {
                    Context context = mContext;
                    int i = ResourceUtil.getStyle(CaptchaActivity.this, "vp_transparent_dialog");
                    PaySuccessDialog dialog = new PaySuccessDialog(context, i);
                    dialog.setCanceledOnTouchOutside(z);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dia) {
                            sendCallBackSucess();
                            closeProgressDialog();
                            finish();
                        }
                    });
                } else if ("01".equals(status)) {
                    Intent intent = new Intent(mContext, CertificationPayResultActivity.class);
                    intent.putExtra("data", mPayGate);
                    intent.putExtra("key_receiver", mCallback);
                    intent.putExtra("from", "00");
                    intent.putExtra("msg", resMsg);
                    startActivity(intent);
                    finish();
                } else if ("02".equals(status)) {
                    Intent intent2 = new Intent(mContext, CertificationPayResultActivity.class);
                    intent2.putExtra("data", mPayGate);
                    intent2.putExtra("key_receiver", mCallback);
                    intent2.putExtra("from", "02");
                    startActivity(intent2);
                    finish();
                } else if ("30003".equals(status)) {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false, null);
                } else if ("30030".equals(status)) {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false, null);
                } else {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false, null);
                }
            }
        }, BaseModel.class, true);
    }

    // Differs from certification pay in three ways: it sends bankCardType and payChannel instead
    // of cardType and isbinding, and it adds a checkNo. The checkNo encrypts the whole URL built
    // so far (ending in "&checkNo=") plus "&seq=" and the raised counter; on a second attempt that
    // input ends "&seq=2". The seq pair itself is never added to the URL.
    final void standardImmediatePay() {
        // Declared final so that the anonymous onFailure can read it.
        final boolean z = true;
        this.mSequence++;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.getBaseUrl());
        stringBuffer.append("/certpay/pay/standardImmediatePay");
        stringBuffer.append("?");
        stringBuffer.append("merchantId=");
        stringBuffer.append(this.mMerchantId);
        stringBuffer.append("&memberUserId=");
        stringBuffer.append(this.mMemberUserId);
        stringBuffer.append("&outOrderId=");
        stringBuffer.append(this.mOutOrderId);
        stringBuffer.append("&bankCardType=");
        stringBuffer.append(this.mBankCardType);
        stringBuffer.append("&bankCardNo=");
        stringBuffer.append(this.mBankCardNo);
        stringBuffer.append("&bankName=");
        stringBuffer.append(this.mBankName);
        stringBuffer.append("&bankCode=");
        stringBuffer.append(this.mBankCode);
        stringBuffer.append("&reserveMobileNo=");
        stringBuffer.append(this.mReserveMobileNo);
        stringBuffer.append("&realName=");
        stringBuffer.append(this.mRealName);
        stringBuffer.append("&cardNo=");
        stringBuffer.append(this.mCardNo);
        stringBuffer.append("&paymentId=");
        stringBuffer.append(this.mPaymentId);
        stringBuffer.append("&tradeNo=");
        stringBuffer.append(this.mTradeNo);
        stringBuffer.append("&amount=");
        stringBuffer.append(this.mAmount);
        stringBuffer.append("&smsCode=");
        stringBuffer.append(this.mEdit.getText().toString());
        stringBuffer.append("&payChannel=");
        stringBuffer.append(this.mPayChannel);
        // The checkNo value is computed from everything appended up to this point, so any
        // parameter added above it changes the checkNo.
        stringBuffer.append("&checkNo=");
        StringBuffer buffer2 = new StringBuffer();
        buffer2.append(stringBuffer.toString()).append("&seq=").append(this.mSequence);
        stringBuffer.append(EncryptUtil.encrypt(buffer2.toString()));
        StringBuffer sign = new StringBuffer();
        sign.append("amount=").append(this.mAmount).append("&memberUserId=").append(this.mMemberUserId).append("&merchantId=").append(this.mMerchantId).append("&outOrderId=").append(this.mOutOrderId).append("&paymentId=").append(this.mPaymentId).append("&tradeNo=").append(this.mTradeNo);
        // The sign is computed exactly as in standardCertificationPay, over the same six fields in
        // the same order.
        stringBuffer.append("&sign=").append(EncryptUtil.encrypt(sign.toString()));
        postIgnorStatus(stringBuffer.toString(), true, new HttpCallback() {
            @Override
            public void onFailure(BaseModel model) {
                setNextBtnClickable(z);
                closeProgressDialog();
            }

            @Override
            public <T> void onModel(T model) {
                boolean z = true;
                setNextBtnClickable(z);
                closeProgressDialog();
                BaseModel baseModel = (BaseModel) model;
                baseModel.getRespCode();
                String resMsg = baseModel.getRespMsg();
                String status = baseModel.getStatus();
                if ("00".equals(status)) {
                    Context context = mContext;
                    int i = ResourceUtil.getStyle(CaptchaActivity.this, "vp_transparent_dialog");
                    PaySuccessDialog dialog = new PaySuccessDialog(context, i);
                    dialog.setCanceledOnTouchOutside(z);
                    // The dismiss listener is attached before show, so a dismiss straight after
                    // showing still reports success.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dia) {
                            sendCallBackSucess();
                            closeProgressDialog();
                            finish();
                        }
                    });
                    dialog.show();
                } else if ("01".equals(status)) {
                    Intent intent = new Intent(mContext, CertificationPayResultActivity.class);
                    intent.putExtra("data", mPayGate);
                    intent.putExtra("key_receiver", mCallback);
                    intent.putExtra("from", "00");
                    intent.putExtra("msg", resMsg);
                    startActivity(intent);
                    finish();
                } else if ("02".equals(status)) {
                    Intent intent2 = new Intent(mContext, CertificationPayResultActivity.class);
                    intent2.putExtra("data", mPayGate);
                    intent2.putExtra("key_receiver", mCallback);
                    intent2.putExtra("from", "02");
                    startActivity(intent2);
                    finish();
                } else if ("30003".equals(status)) {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startCardListLoopActivity();
                            finish();
                        }
                    }, false, null);
                } else if ("30030".equals(status)) {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendCallBack();
                            finish();
                        }
                    }, false, null);
                } else {
                    CertUtils.showAlertDialog(mContext, resMsg, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }, false, null);
                }
            }
        }, BaseModel.class, true);
    }

    // Only the code field is registered with this listener, so any other id is ignored.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the code field reopens the
        // hidden keyboard, and an open keyboard is left as it is.
        if (id == ResourceUtil.getId(this, "edit_code") && this.mKeyboard.getVisibility() == View.GONE) {
            this.mKeyboard.setVisibility(View.VISIBLE);
        }
    }

    // The content view must be set before initView looks views up. The SMS observer is registered
    // before the model check, so the unregister in onDestroy always has an observer to remove.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        this.wholeView = LayoutInflater.from(this.mContext).inflate(ResourceUtil.getLayout(this.mContext, "vp_captcha_activity"), null);
        setContentView(this.wholeView);
        this.mContentObserver = new SmsCodeObserver(this.mSMSHandler, this.mContext);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.mContentObserver);
        initData();
        // Without the model initData has already finished the screen, and initView would
        // dereference the fields it left null.
        if (this.mPayGate == null) {
            return;
        }
        initView(savedInstanceState);
    }

    // Removes the observer that onCreate registered, so the SMS store stops calling this screen's
    // handler.
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(this.mContentObserver);
    }

    // Whole seconds away are subtracted in one tick. After 12.7 seconds stopped, the integer
    // division gives 12, which goes out as arg1. Without a recorded stop, a plain one-second tick
    // is sent.
    @Override
    protected void onResume() {
        if (this.isTime) {
            if (this.stopTime != 0) {
                this.elapsedSeconds = ((int) (System.currentTimeMillis() - this.stopTime)) / 1000;
                Logger.log("tao", "locktime:" + this.elapsedSeconds);
                Message msg = new Message();
                msg.what = UPDATE_BUTTON;
                msg.arg1 = this.elapsedSeconds;
                this.updateHandler.sendMessage(msg);
            } else {
                this.elapsedSeconds = 0;
                this.updateHandler.sendEmptyMessage(UPDATE_BUTTON);
            }
            // Clearing stopTime means a later resume without an onStop in between counts as a
            // plain tick.
            this.stopTime = 0;
        }
        super.onResume();
    }

    // Stores the reserve mobile number under "key_mobile_no".
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("key_mobile_no", this.mReserveMobileNo);
    }

    // Freezes a running countdown unless the link is selected. It removes the pending tick and
    // redraws the current value, and onResume subtracts the time away from the count.
    @Override
    protected void onStop() {
        if (this.isTime && !this.mGetCode.isSelected()) {
            this.stopTime = System.currentTimeMillis();
            this.updateHandler.removeMessages(UPDATE_BUTTON);
            this.updateHandler.sendEmptyMessage(STOP_TIME);
        }
        super.onStop();
    }
}
