/*
 * Runs an SMS code check: the caller passes phone, session and type extras and waits on request
 * code 100, the screen shows the masked phone, and a countdown blocks resending until it ends.
 * Timer ticks run on a background thread and post an empty message to handler, which lowers
 * countdown and re-enables the resend link at zero. Resend and verify go through
 * CfcaCaptchaPresenter with the application's token, and its callbacks restart the countdown, show
 * an error toast, or on status "1" open the result screen and return RESULT_OK.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.presenter.CfcaCaptchaPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ICFCACaptchaView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CFCA短信验证码校验
 */

public class CFCACaptchaActivity extends BaseActivity implements View.OnClickListener, ICFCACaptchaView {

    TextView get_verify_code_agagin;
    EditText etSMSCode;
    /**
     * Seconds left before a resend is allowed; startTimeCount resets it to 60 and each handler
     * tick lowers it by one.
     */
    int countdown = 60;
    /**
     * The running countdown Timer; startTimeCount replaces it, and cancelTimer or the zero tick
     * cancels it.
     */
    Timer timer;
    /**
     * Built in initData on the looper of the calling thread, so tick messages posted from the
     * Timer thread are handled there and may update views.
     */
    Handler handler;

    private CfcaCaptchaPresenter captchaPresenter;

    /**
     * Puts a code carried as a String in msg.obj into the input and selects it, so typing replaces
     * it; a null or empty code, or no input field yet, is ignored.
     */
    protected Handler mSMSHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            String code = (String) msg.obj;
            if (etSMSCode != null && !TextUtils.isEmpty(code)) {
                etSMSCode.setText(code);
                etSMSCode.selectAll();
            }
        }
    };

    /**
     * Starts this screen for a result with request code 100; only the phone extra is read here,
     * masked and shown in the tip text.
     */
    public static void LaunchSelf(Activity activity, String phone, String session, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, CFCACaptchaActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("session", session);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.cfca_verify_phone));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTimer();
                finish();
            }
        });
        TextView tip_text_sms = (TextView) findViewById(R.id.tip_text_sms);
        String phone = getIntent().getStringExtra("phone");
        phone = CommonUtil.maskPhone(phone);
        tip_text_sms.setText(String.format(getString(R.string.sms_tips), phone));
        final Button btn_verification = (Button) findViewById(R.id.btn_verification);
        btn_verification.setOnClickListener(this);
        // Verify stays disabled until the watcher below sees non-empty input.
        btn_verification.setEnabled(false);
        get_verify_code_agagin = (TextView) findViewById(R.id.tv_get_verify_code_again);
        get_verify_code_agagin.setOnClickListener(this);
        get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));
        etSMSCode = (EditText) findViewById(R.id.et_sms_code);
        etSMSCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etSMSCode.getText().toString())) {
                    btn_verification.setEnabled(false);
                } else {
                    btn_verification.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initPresenter() {
        captchaPresenter = new CfcaCaptchaPresenter(this, this);
    }

    @Override
    public void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: 60 becomes 59 on the first tick and the label shows the new count; on
                // the tick that reaches 0 the timer stops and the resend link becomes clickable
                // again.
                countdown--;
                if (countdown > 0) {
                    get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));
                } else {
                    timer.cancel();
                    get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
                    get_verify_code_agagin.setEnabled(true);
                }
            }
        };
        // The first wait starts on entry, so the resend link is disabled from the start.
        startTimeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_cfca_sms_layout;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_verification:
                String code = etSMSCode.getText().toString();
                // Repeats the empty check and shows a toast instead of calling the presenter.
                if (TextUtils.isEmpty(code)) {
                    CommonUtil.showToast(CFCACaptchaActivity.this, getString(R.string.sms_code_not_null));
                } else {
                    // Stopping the countdown before verifying re-enables the resend link, so a new
                    // code can be requested if the check fails.
                    cancelTimer();
                    verifyCode(code);
                }
                break;
            case R.id.tv_get_verify_code_again:
                sendSMS();
                break;
        }
    }

    /**
     * Starts a one-second tick after a one-second delay and resets countdown to 60, so a resend
     * starts a full new wait. An earlier timer is cancelled first, so only one posts ticks.
     */
    private void startTimeCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }, 1000, 1000);
        get_verify_code_agagin.setEnabled(false);
        countdown = 60;
        // Clearing the input also disables the verify button through the text watcher.
        etSMSCode.setText("");
    }

    private void cancelTimer() {
        // The label and link are reset only when a timer exists; the timer field itself is left
        // set.
        if (timer != null) {
            timer.cancel();
            get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
            get_verify_code_agagin.setEnabled(true);
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        // Cancelling before finishing stops further ticks from updating a screen that is closing.
        cancelTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // A RESULT_OK for request 100 is passed on to this screen's own caller and the
                // screen closes; any other result leaves it open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    CFCACaptchaActivity.this.finish();
                }
                break;
        }
    }

    private void sendSMS() {
        // Both presenter calls send the token2 held by the application instance.
        captchaPresenter.sendSms(IxteFenApplication.getInstance().getToken2());
    }

    private void verifyCode(String code) {
        captchaPresenter.verifyCode(IxteFenApplication.getInstance().getToken2(), code);
    }

    @Override
    public <T> void sendSMSSuccess(T bean) {
        CommonUtil.showToast(CFCACaptchaActivity.this, R.string.sms_code_sent_tips);
        // A successful send restarts the full 60-second wait and clears the input.
        startTimeCount();
    }

    @Override
    public <T> void sendSMSFail(T bean) {
        // A null bean shows nothing; otherwise it is cast to BaseBean and only a non-empty error
        // message is shown.
        if (bean == null) return;
        BaseBean error = (BaseBean) bean;
        if (!TextUtils.isEmpty(error.getRespErrorMsg())) {
            CommonUtil.showToast(CFCACaptchaActivity.this, error.getRespErrorMsg());
        }
    }

    @Override
    public <T> void verifyCodeSuccess(T bean) {
        if (bean != null) {
            CFCAInfoBean cfcaInfo = (CFCAInfoBean) bean;
            // Status "1" counts as passed: open the result screen, return RESULT_OK to the caller
            // and close; any other status shows desc in a toast. status must be non-null here.
            if (cfcaInfo.status.equals("1")) {
                Intent intent = new Intent(this, CFCAResultActivity.class);
                startActivity(intent);

                setResult(RESULT_OK);
                CFCACaptchaActivity.this.finish();
            } else {
                CommonUtil.showToast(CFCACaptchaActivity.this, cfcaInfo.desc);
            }
        }
    }

    @Override
    public <T> void verifyCodeFail(T bean) {
        // Handled the same way as sendSMSFail.
        if (bean == null) return;
        BaseBean error = (BaseBean) bean;
        if (!TextUtils.isEmpty(error.getRespErrorMsg())) {
            CommonUtil.showToast(CFCACaptchaActivity.this, error.getRespErrorMsg());
        }
    }
}
