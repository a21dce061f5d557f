/*
 * Recharge screen: the entered amount is checked for emptiness, encrypted and posted to
 * payment/apply, and the reply goes to RechargeResultCallback. startMelneTec packs the order
 * fields into a Bundle, hands them to MelnetecInterface.gotoPay, and on its result logs analytics
 * and closes the screen. The TextWatcher methods allow at most two digits after the last decimal
 * point by restoring the text saved before the edit. Each onResume asks user/info again for the
 * user's data.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ClickFilter;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.LoginVo;
import com.galrono.firstp2p.vo.RechargeVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.melnetec.plugin.utils.MelnetecInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements TextWatcher {
    private Button submitButton;
    TextView balanceText;
    private EditText amountEdit;

    private TextView recordButton;

    private ImageView backImg;

    /**
     * Bundle keys for the payment call. startMelneTec uses the merchant, user, order and flag
     * keys, while the signature goes under the plain key "sign".
     */
    protected final String realNameKey = "key_real_name";
    protected final String userIdKey = "key_user_id";
    protected final String merchantIdKey = "key_merchant_id";
    protected final String cardTypeKey = "key_card_type";
    protected final String cardNumKey = "key_card_num";
    protected final String mobileNoKey = "key_mobile_no";
    protected final String outOrderIdKey = "key_out_order_id";
    protected final String trustP2pFlagKey = "key_trustp2pflag";
    protected final String receiverKey = "key_receiver";

    int status = 0;

    /**
     * Encrypted form of the last requested amount; set in requestRecharge and sent as money.
     */
    String amount;

    /**
     * Unencrypted copy kept so the payment result handler can report the amount to analytics.
     */
    private String plainAmount;

    /**
     * Snapshot taken in beforeTextChanged that afterTextChanged restores when an edit breaks the
     * decimal rule.
     */
    private String previousText;
    private int cursorPosition;

    public ClickFilter clickGuard = new ClickFilter();

    @Override
    protected void initViews() {
        setContentView(R.layout.recharg_activity);
    }

    @Override
    protected void initData() {

        String title = getString(R.string.recharge);

        TextView titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText(title);

        recordButton = (TextView) findViewById(R.id.recordText);
        recordButton.setVisibility(View.VISIBLE);

        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);

        balanceText = (TextView) findViewById(R.id.recharg_account);
        amountEdit = (EditText) findViewById(R.id.recharg_edittext);
        submitButton = (Button) findViewById(R.id.recharg_button);

        MobileApplication app = (MobileApplication) getApplication();

        // The balance is read from MobileApplication when the screen is set up and suffixed with
        // the yuan string.
        String money = app.getMoney() + getString(R.string.yuan);

        balanceText.setText(money);

        amountEdit.addTextChangedListener(new AmountTextWatcher(this));

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
        // 确定
        case R.id.recharg_button:
            // 防止重复提交判断
            if (clickGuard.isFastClick()) {
                return;
            }
            initAll();
            break;
        case R.id.recordText:
            startActivity(new Intent(getContext(), ChargeRecordsActivity.class));
            break;
        case R.id.backImg:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initEvents() {
    }

    public void initAll() {
        String amount = amountEdit.getEditableText().toString();
        // true的话说明为空
        if (StringUtils.isEmpty(amount)) {
            showToast(getString(R.string.input_recharge_num));
        } else {
            requestRecharge(amount);
        }
    }

    /**
     * 请求充值信息
     *
     * @param amount
     *            充值金额
     */
    public void requestRecharge(String amount) {

        ActivityUtils.hideSoftInput(getSelf(), backImg);

        // The plain amount is saved before encryption, because only this copy can be reported
        // after payment.
        this.plainAmount = amount;
        // 操作金额加密
        this.amount = CodecUtils.encrypt(amount);

        // token
        String token = ((MobileApplication) getApplication()).getGestureNo();
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("payment/apply");
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("token", token);
        requestVo.requestDataMap.put("money", this.amount);
        requestVo.type = "post";
        requestVo.context = this;
        // The reply is parsed as RechargeVo and delivered to RechargeResultCallback through this
        // activity's handler.
        requestVo.obj = RechargeVo.class;

        RequestManager.sendRequest(requestVo, new RechargeResultCallback(this, this),
                getHandler());
    }

    /**
     * 启动UCFPAY
     */
    public void startMelneTec(String merchantId, String userId,
            String outOrderId, String sign, String trustP2pFlag) {

        Bundle data = new Bundle();

        // Each field is added only when it is non-null and non-empty, so a missing value is left
        // out of the Bundle rather than stored as an empty string.
        if (merchantId != null && merchantId.length() > 0) {
            data.putString(merchantIdKey, merchantId);
        }

        if (userId != null && userId.length() > 0) {
            data.putString(userIdKey, userId);
        }

        if (outOrderId != null && outOrderId.length() > 0) {
            data.putString(outOrderIdKey, outOrderId);
        }

        if (trustP2pFlag != null && trustP2pFlag.length() > 0) {
            data.putString(trustP2pFlagKey, trustP2pFlag);
        }

        if (sign != null && sign.length() > 0) {
            data.putString("sign", sign);
        }

        // new Handler() binds to the Looper of the calling thread, so this method needs a thread
        // with a Looper, and onReceiveResult runs on that thread.
        Handler mReceiverHandler = new Handler();

        ResultReceiver resultReceiver = new ResultReceiver(mReceiverHandler) {

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Result code 0 records a recharge-success event and an amount event that carries
                // plainAmount.
                if (resultCode == 0) {

                    // 友盟统计-总充值笔数
                    MobclickAgent.onEvent(RechargeActivity.this,
                            "rechargesuccess");

                    // 友盟统计-充值金额区间分布
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("__ct__", String.valueOf(plainAmount));
                    MobclickAgent.onEvent(RechargeActivity.this,
                            "amountRecharge", map);
                }
                // RESULT_CANCELED and RESULT_OK both close the screen; any other code leaves it
                // open, while the logout flag below is set for every result.
                switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    finish();
                    break;
                case Activity.RESULT_OK:
                    finish();
                    break;
                }
                MobileApplication.instance.setLogoutFlag(true);
            }
        };
        MelnetecInterface.gotoPay(RechargeActivity.this, data, resultReceiver);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: for "12.345" the last dot is at index 2 and the length 6 is greater than 5, so
        // a toast shows, the previous text comes back and the cursor moves one left of its
        // pre-edit spot. "12.34" has length 5 and is kept.
        if (s.toString().contains(".")) {
            int lastIndexOf = s.toString().lastIndexOf(".");
            if (s.length() > lastIndexOf + 3) {
                showToast("输入不正确");
                amountEdit.setText(previousText);
                amountEdit.setSelection(cursorPosition - 1);
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        previousText = s.toString();
        cursorPosition = amountEdit.getSelectionStart();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks user/info again on every resume, including after returning from the payment screen
        // or the records screen.
        loadUserInfo();
    }

    /**
     * 获取用户参数信息
     */
    public void loadUserInfo() {

        RequestVo requestVo = new RequestVo();
        // The reply is parsed as LoginVo and handled by UserInfoCallback through this activity's
        // handler; no token is added to the request here.
        requestVo.setRequestUrl("user/info");
        requestVo.type = "post";
        requestVo.context = this;
        requestVo.obj = LoginVo.class;
        RequestManager.sendRequest(requestVo, new UserInfoCallback(this, this),
                getHandler());

    }

}
