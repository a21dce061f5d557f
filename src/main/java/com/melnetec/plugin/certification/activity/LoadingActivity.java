/*
 * Shows a spinning loading indicator in a dialog-styled window while it asks the payment gateway
 * about an order, then routes to the next step. onCreate checks the network, reads merchant,
 * order, user, card and sign values from the "data" bundle, starts the animation and, when the
 * entry source is "pay", posts the gateway request answered by PayGateCallback. That callback
 * stores the model in mPayGate and either posts a message to PayGateMessageHandler, which opens
 * the first-pay screen or calls goToStandardPreparePay, or launches the UnionPay plugin, whose
 * result returns through onActivityResult. Outcomes reach the caller through mCallback, while back
 * presses and touches are swallowed.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.TipsDialog;

/**
 * Silences the lint warning for the Handler field, which holds a strong reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity {

    /**
     * Package-visible so PayGateCallback can log under the same tag.
     */
    static final String LTAG = LoadingActivity.class.getSimpleName();
    Context mContext;
    private FrameLayout animationView;
    private ImageView mAnimationView;
    private Animation mAnimation;

    /**
     * Package-visible because PayGateCallback, PayGateMessageHandler and PreparePayCallback read
     * it to report results or pass it on.
     */
    ResultReceiver mCallback;
    private Bundle mBundle;
    /**
     * Set by PayGateCallback from the gateway reply and later updated by PreparePayCallback.
     */
    PayGateModel mPayGate;
    private String mFrom;
    String mMerchantId;
    private String mOutOrderId;
    private String mUserId;
    private String mSign;
    private String mMerchantBankCardNo;
    /**
     * "1" when the bundle carried a merchant bank card number, otherwise "0".
     */
    private String mIsCardNum;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 将Activity的主题设置为自定义的dialog样式
        setTheme(ResourceUtil.getStyleId(this, "vp_dialog_activity"));

        // The layout is inflated only after setTheme, so the dialog style applies to it.
        setContentView(ResourceUtil.getLayoutId(this, "vp_loading_activity"));
        animationView = (FrameLayout) findViewById(ResourceUtil.getId(this, "animation_view"));
        // With no network the animation is hidden and an alert shown, but initData, initView and
        // payGate still run afterwards.
        if (!CertUtils
                .isNetworkAvailable(this)) {

            animationView.setVisibility(View.GONE);

            CertUtils
                    .showAlertDialog(mContext, ResourceUtil.getString(this, "vp_no_connection"),
                            new NoConnectionAlertClickListener(this), false, null);

        }
        // initData must precede payGate because the gateway URL is built from the fields it fills.
        initData();
        initView();
        payGate();// 查询支付网关信息
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            mBundle = intent.getBundleExtra("data");
            mCallback = intent.getParcelableExtra("key_receiver");
            mFrom = intent.getStringExtra("enter_from");
        } else {
            Logger.log("tao", LTAG + "--intent is null!");
        }

        if (mBundle != null) {
            if (!CertUtils.isEmpty(mBundle.getString("merchantId"))) {
                mMerchantId = mBundle.getString("merchantId");
            } else {
                Logger.log("tao", LTAG + "--mMerchantId is null or empty!");
            }
            if (!CertUtils.isEmpty(mBundle.getString("outOrderId"))) {
                mOutOrderId = mBundle.getString("outOrderId");
            } else {
                Logger.log("tao", LTAG + "--mOutOrderId is null or empty!");
            }

            if (!CertUtils.isEmpty(mBundle.getString("userId"))) {
                mUserId = mBundle.getString("userId");
            } else {
                Logger.log("tao", LTAG + "--mUserId is null or empty!");
            }

            if (!CertUtils.isEmpty(mBundle.getString("merchantBankCardNo"))) {
                mMerchantBankCardNo = mBundle.getString("merchantBankCardNo");
                // The card-number flag is set in both branches, so it is never null once a bundle
                // arrived.
                mIsCardNum = "1";
            } else {
                mIsCardNum = "0";
                Logger.log("tao", LTAG + "--mMerchantBankCardNo is null or empty!");
            }

            if (!CertUtils.isEmpty(mBundle.getString("sign"))) {
                mSign = mBundle.getString("sign");
            } else {
                Logger.log("tao", LTAG + "--mSign is null or empty!");
            }

        } else {
            // A missing bundle sends -2 with the give-up message and finishes; payGate then skips
            // its request because data is null.
            Logger.log("tao", LTAG + "--mBundle is null!");
            if (mCallback != null) {

                Bundle b = new Bundle();
                b.putString("respMsg",
                        ResourceUtil.getString(this, "vp_callback_user_giveup_pay"));
                mCallback.send(-2, b);
            }
            finish();
        }

        if (mFrom == null) {
            Logger.log("tao", LTAG + "--from is null!");
        }

    }

    private void initView() {
        mAnimationView = (ImageView) findViewById(ResourceUtil.getId(this, "circle"));
        mAnimation = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "vp_loading_anim"));
        LinearInterpolator interpolator = new LinearInterpolator();
        mAnimation.setInterpolator(interpolator);
        mAnimationView.startAnimation(mAnimation);
    }

    // 根据证件号长度选择提示内容
    private void invalidateIdInfo(String idNo) {
        TipsDialog dialog = new TipsDialog(mContext, ResourceUtil.getStyleId(mContext, "vp_loading_dialog"));
        dialog.setTitle(ResourceUtil.getString(mContext, "vp_dialog_tips_title"));
        String contentName;
        // A null id number selects the "_2" variant, as does an 18-character one; any other
        // length, e.g. 15, selects vp_dialog_card_infor.
        if (idNo != null && idNo.length() != 18) {
            contentName = "vp_dialog_card_infor";
        } else {
            contentName = "vp_dialog_card_infor_2";
        }
        dialog.setContent(ResourceUtil.getString(mContext, contentName));
        dialog.setClickListener(new WrongIdInfoTipsClickListener(this));
        dialog.show();
    }

    // 不派发触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Overriding without calling super skips the default handling that can finish a
        // dialog-themed activity on a touch outside it.
        return true;
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * run on the UI thread.
     */
    protected Handler mHandler = new PayGateMessageHandler(this);
    /**
     * These values must match the case labels in PayGateMessageHandler.
     */
    final int firstPayMessage = 1001;
    final int preparePayMessage = 1002;

    private void payGate() {
        Bundle data = mBundle;

        // The request is sent only when the entry source is exactly "pay" and a bundle exists;
        // otherwise nothing is posted and the loading screen stays up.
        if ("pay".equals(mFrom) && data != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(Constants.getBaseUrl());
            sb.append("/certpay/pay/standardPayGate");
            sb.append("?");
            sb.append("merchantId=");
            sb.append(mMerchantId);
            sb.append("&userId=");
            sb.append(mUserId);
            sb.append("&outOrderId=");
            sb.append(mOutOrderId);
            // The card number is appended only when present, so the gateway receives it as an
            // optional parameter.
            if(!CertUtils.isEmpty(mMerchantBankCardNo)){
                sb.append("&merchantBankCardNo=");
                sb.append(mMerchantBankCardNo);
            }
            sb.append("&sign=");
            sb.append(mSign);

            // The reply is parsed into PayGateModel and handed to PayGateCallback.
            postWithoutLoading(sb.toString(),
                    true, new PayGateCallback(this), PayGateModel.class);
        }
    }


    /**
     * Reached from the handler's 1002 message after PayGateCallback has set mPayGate. An empty
     * bank code shows an alert and stops here without any request.
     */
    final void goToStandardPreparePay() {
        Logger.log("tao","payGateModel.bankCode:"+mPayGate.bankCode);
        if(CertUtils.isEmpty(mPayGate.bankCode)){

            CertUtils.showAlertDialog(mContext,"银行卡信息有误",
                    new WrongBankCardAlertClickListener(this), false, null);

            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseUrl());
        sb.append("/certpay/pay/standardPreparePay");
        sb.append("?");
        sb.append("reserveMobileNo=");
        sb.append(mPayGate.reserveMobileNo);
        sb.append("&merchantId=");
        sb.append(mPayGate.merchantId);
        sb.append("&amount=");
        sb.append(mPayGate.amount);
        sb.append("&memberUserId=");
        sb.append(mPayGate.memberUserId);
        sb.append("&bankCode=");
        sb.append(mPayGate.bankCode);
        sb.append("&bankCardNo=");
        sb.append(mPayGate.bankCardNo);
        sb.append("&bankCardType=");
        sb.append(mPayGate.bankCardType);
        sb.append("&outOrderId=");
        sb.append(mPayGate.outOrderId);

        // PreparePayCallback closes the progress dialog on both outcomes and decides the next
        // screen.
        postIgnorStatus(sb.toString(), true, new PreparePayCallback(this), PayGateModel.class, true);
    }

    // 捕获银联支付结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reads the UnionPay plugin result. A null data intent or null extras is ignored.
        if (data == null || data.getExtras() == null
                || CertUtils.isEmpty(data.getExtras().getString("pay_result"))) {
            return;
        }
        String str = data.getExtras().getString("pay_result");

        // "success" sends 0, "fail" sends -2 through sendCallBackOnFailure and "cancel" sends -1,
        // each followed by finish; any other value neither reports nor finishes.
        if (str.equalsIgnoreCase("success")) {
            if (mCallback != null) {
                Logger.log("tao", "mCallback is not null");

                Bundle b = new Bundle();
                b.putString("respMsg",
                        "成功");
                mCallback.send(0, b);
            } else {
                Logger.log("tao", "mCallback is  null");
            }
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            sendCallBackOnFailure();
            finish();
        } else if (str.equalsIgnoreCase("cancel")) {
            if (mCallback != null) {
                Logger.log("tao", "mCallback is not null");

                Bundle b = new Bundle();
                b.putString("respMsg",
                        "用户退出");

                // Cancel is sent as -1 directly, unlike the result screen, which maps its -1 type
                // to code -2.
                mCallback.send(-1, b);
            } else {
                Logger.log("tao", "mCallback is  null");
            }
            finish();
        }
    }

        //发送跳转结果
    final void sendCallBackOnFailure() {
        // Every failure path in the loading flow reports through here with code -2 and the give-up
        // message.
        if (mCallback != null) {

            Bundle b = new Bundle();
            b.putString("respMsg",
                    ResourceUtil.getString(LoadingActivity.this, "vp_callback_user_giveup_pay"));
            mCallback.send(-2, b);
        } else {
            Logger.log("tao", LTAG + "mCallback is  null");
        }
    }

    // 重写此方法不允许监听返回键退出
    @Override
    public void onBackPressed() {

    }


}
