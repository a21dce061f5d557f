/*
 * Takes the user through the SMS-code check. onCreate shows the masked phone number, a six-digit
 * code field and two buttons. resendCode and verifyCode each post a query-string URL built from
 * mPayGate's merchantId and userId plus the phone number. Only a successful verification opens
 * InputPasswdActivity for a result, and only that activity's RESULT_OK is passed back before this
 * screen closes.
 */
package com.melnetec.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.EditText;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;

/**
 * The SMS step of finding back a forgotten pay password (extras data: the user, key_mobile_no:
 * where the code went, key_card_num / use_binded_card: the card checked, FROMFUND, key_receiver):
 * the user types the code, the server checks it, then the new password is set
 * (InputPasswdActivity). Answers RESULT_OK once the password is set anew.
 */
public class PostCodeActivity extends BaseActivity {
    /**
     * Request code that ties onActivityResult to the password-setting screen started here.
     */
    private static final int REQ_SET_PASSWD = 1;

    PayGateModel mPayGate;
    ResultReceiver mCallback;
    String mMobileNo;
    EditText mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayGate = (PayGateModel) getIntent().getSerializableExtra("data");
        mCallback = getIntent().getParcelableExtra("key_receiver");
        mMobileNo = getIntent().getStringExtra("key_mobile_no");
        // Both requests read mPayGate, so without the order data the screen closes at once and
        // sets no result.
        if (mPayGate == null) {
            finish();
            return;
        }
        PayPage page = PayPage.open(this, "找回支付密码");
        // Masks an 11-character number to its first 3 and last 4 characters, e.g. "12345678901"
        // becomes "123****8901"; any other length, or a missing number, shows nothing.
        String shown = mMobileNo != null && mMobileNo.length() == 11
                ? mMobileNo.substring(0, 3) + "****" + mMobileNo.substring(7) : "";
        page.addText("验证码已发送至手机 " + shown, 14);
        // The field's length filter stops input at 6 characters, matching the check in verifyCode.
        mCode = page.addNumberField("短信验证码", 6);
        page.addButton("重新获取验证码").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendCode();
            }
        });
        page.addButton("下一步").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });
    }

    private void resendCode() {
        StringBuilder url = new StringBuilder(Constants.getBaseUrl()).append("/sms/sendSMS").append("?");
        url.append("merchantId=").append(mPayGate.merchantId);
        url.append("&userId=").append(mPayGate.userId);
        url.append("&mobileNo=").append(mMobileNo);
        // The reply goes to CodeSentCallback, which is given this activity.
        post(url.toString(), true, new CodeSentCallback(this), BaseModel.class);
    }

    private void verifyCode() {
        // Any length other than 6 stops here with a toast and sends no request.
        if (mCode.getText().length() != 6) {
            UcfToast.makeText(this, "请输入6位短信验证码").show();
            return;
        }
        StringBuilder url = new StringBuilder(Constants.getBaseUrl()).append("/sms/verifySmsCode").append("?");
        url.append("merchantId=").append(mPayGate.merchantId);
        url.append("&userId=").append(mPayGate.userId);
        url.append("&mobileNo=").append(mMobileNo);
        url.append("&smsCode=").append(mCode.getText().toString());
        // The card number is sent only when the caller set use_binded_card; otherwise accountNo is
        // left out of the query.
        if (getIntent().getBooleanExtra("use_binded_card", false)) {
            url.append("&accountNo=").append(getIntent().getStringExtra("key_card_num"));
        }
        post(url.toString(), true, new ModelCallback() {
            @Override
            public <T> void onModel(T model) {
                closeProgressDialog();
                Intent intent = new Intent(PostCodeActivity.this, InputPasswdActivity.class);
                // The new-password screen is opened with need_old_pw false, and the order data and
                // the caller's receiver are passed on to it.
                intent.putExtra("need_old_pw", false);
                intent.putExtra("data", mPayGate);
                intent.putExtra("key_receiver", mCallback);
                startActivityForResult(intent, REQ_SET_PASSWD);
            }

            @Override
            public void onFailure(BaseModel model) {
                // On failure the progress dialog is closed and the user stays on this screen to
                // retry or resend.
                closeProgressDialog();
            }
        }, BaseModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the password screen, leaves this
        // screen open so the code can be tried again.
        if (requestCode == REQ_SET_PASSWD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
