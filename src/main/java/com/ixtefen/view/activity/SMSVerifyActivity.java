/*
 * Runs the SMS code screen: it shows the masked phone number from the launch extras, counts down
 * before a resend is allowed, and sends the typed code for verification. The "phone", "session"
 * and "type" extras set by LaunchSelf are read again each time a presenter is called. A Timer
 * posts one message per second to a main-thread Handler, which updates the resend label and
 * re-enables it when the count runs out. When verification succeeds, the password-setting screen
 * opens. A RESULT_OK coming back from it closes this screen with RESULT_OK too.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.SmsSendPresenter;
import com.ixtefen.presenter.SmsVerifyPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.ActionListener;
import com.ixtefen.view.customviews.CodeInputView;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ISMSSendView;
import com.ixtefen.view.interfaces.ISMSVerifyView;

import java.util.Timer;
import java.util.TimerTask;

public class SMSVerifyActivity extends BaseActivity implements View.OnClickListener, ActionListener {
    Handler handler;
    TextView get_verify_code_agagin;
    CodeInputView etSMSCode;
    Timer timer;
    /**
     * Seconds left before resend is allowed. startTimeCount resets it to 60.
     */
    int countdown = 60;
    private SmsSendPresenter smsSendPresenter;
    private SmsVerifyPresenter smsVerifyPresenter;

    /**
     * Starts this screen with request code 100, so the caller gets its result in onActivityResult
     * under that code.
     */
    public static void LaunchSelf(Activity activity, String mobile, String mobileSession, int from) {
        Intent intent = new Intent();
        intent.setClass(activity, SMSVerifyActivity.class);
        intent.putExtra("phone", mobile);
        intent.putExtra("session", mobileSession);
        intent.putExtra("type", from);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_sms_layout;

    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle("");
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        TextView tip_text_sms = (TextView) findViewById(R.id.tip_text_sms);
        // The raw phone extra is formatted for display only. Presenter calls use the session and
        // type extras instead.
        String phone = CommonUtil.formatPhone(getIntent().getStringExtra("phone"));
        tip_text_sms.setText(String.format(getString(R.string.sms_tips), phone));
        Button button_verification = (Button) findViewById(R.id.btn_verification);
        button_verification.setOnClickListener(this);
        button_verification.setEnabled(false);

        get_verify_code_agagin = (TextView) findViewById(R.id.tv_get_verify_code_again);
        get_verify_code_agagin.setOnClickListener(this);
        // The label starts in countdown form because initData starts the timer right away.
        get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));


        etSMSCode = (CodeInputView) findViewById(R.id.et_sms_code);
        etSMSCode.setActionListener(this);
    }

    @Override
    public void initPresenter() {
        // A successful resend shows a toast and restarts the countdown from 60.
        smsSendPresenter = new SmsSendPresenter(this, new ISMSSendView() {
            @Override
            public void onSmsSendSucess() {
                CommonUtil.showToast(SMSVerifyActivity.this, R.string.sms_code_sent_tips);
                startTimeCount();
            }

            @Override
            public void onSmsSendFailed(BaseBean bean) {

            }
        });

        smsVerifyPresenter = new SmsVerifyPresenter(this, new ISMSVerifyView() {
            @Override
            public void onSmsVerifySucess() {
                // Passes on the same session, phone and type, with type falling back to 1 if the
                // extra is absent.
                LoginPwdSetActivity.LaunchSelf(SMSVerifyActivity.this, getIntent().getStringExtra("session"), getIntent().getStringExtra("phone"), getIntent().getIntExtra("type", 1));
            }

            @Override
            public void onSmsVerifyFailed(BaseBean bean) {

            }
        });
    }

    @Override
    public void initData() {
        // 更新UI
        handler = new Handler()

        {
            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                // Pre-decrement: starting from 60, the first tick shows 59. The tick that brings
                // the count to 0 cancels the timer and re-enables resending, which is about 59
                // seconds after the start.
                if (--countdown > 0) {
                    get_verify_code_agagin.setText(countdown + getString(R.string.resend_later));
                } else {
                    timer.cancel();
                    get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
                    get_verify_code_agagin.setEnabled(true);
                }

            }

        };
        startTimeCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the Timer thread so no ticks are posted after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_verify_code_again:
                // Reachable only while the label is enabled, that is, after the countdown has
                // finished or been cancelled.
                smsSendPresenter.sendSms(getIntent().getStringExtra("session"), getIntent().getIntExtra("type", 1));
                break;
        }
    }

    final void startTimeCount() {
        // An earlier Timer is cancelled before the new one is made, so only one posts ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                handler.obtainMessage().sendToTarget();
            }
        };
        // The first tick comes after one second, then one tick each second until cancelled.
        timer.schedule(task, 1000, 1000);
        // Disables the resend label so it can't be tapped again during the countdown.
        get_verify_code_agagin.setEnabled(false);
        countdown = 60;
    }

    private void cancelTimer() {
        // The label is reset only if a timer was ever started.
        if (timer != null) {
            timer.cancel();
            get_verify_code_agagin.setText(getString(R.string.get_sms_verify_code_again));
            get_verify_code_agagin.setEnabled(true);
        }
    }

    @Override
    public void onBack() {
        super.onBack();
        // The timer is cancelled before finish so no further ticks update the closing screen.
        cancelTimer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title bar's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击手机返回键
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 100 is passed up to this screen's caller. Other results
        // leave the screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                this.setResult(Activity.RESULT_OK);
                finish();
            }

        }
    }

    @Override
    public void onAction(Object actionData, int actionType) {
        // For action type 1001 the entered code is checked. An empty code shows a toast and stops
        // there. Otherwise it is sent for verification with the session and type extras.
        if (actionType == 1001) {
            String code = etSMSCode.getCode();
            if (TextUtils.isEmpty(code)) {
                CommonUtil.showToast(this, getString(R.string.sms_code_not_null));
                return;
            }
            smsVerifyPresenter.verifySms(getIntent().getStringExtra("session"), code, getIntent().getIntExtra("type", 1));
        }
    }

    /**
     * Expects msg.obj to be the code string and types it into the input. The null check covers a
     * message arriving before initViews has set etSMSCode.
     */
    protected Handler mSMSHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            String verifyCode = (String) msg.obj;
            if (null != etSMSCode && !TextUtils.isEmpty(verifyCode)) {
                etSMSCode.inputCode(verifyCode);

            }
        }

    };
}
