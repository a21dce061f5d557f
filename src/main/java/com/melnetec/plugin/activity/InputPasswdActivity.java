/*
 * Runs a small state machine over one six-digit field. Each complete entry clears the field and
 * moves mStep through old (optional), new and confirm. A weak new password, or a confirmation that
 * doesn't match, returns to the new step. A matching confirmation posts either an update (when an
 * old password was captured) or a set request, passing each password through
 * CommonUtils.encryptPasswd. Parameters come from the order model or the caller's Bundle via
 * value(). saved() routes success; a failed request restarts from the first step.
 */
package com.melnetec.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TextView;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.certification.views.OnPasswdInputListener;
import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;
import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;

/**
 * Sets the user's six-digit pay password, or changes it (extras need_old_pw: the current one is
 * asked first; modify: a change the caller started; data: the order (PayGateModel) or the
 * caller's Bundle with userId / merchantId / currentToken; sign; key_receiver). The new password
 * is typed twice and must match. When done: RESULT_OK for a screen that waits for it; a change
 * tells the caller (0); a payment goes on to paying with the bound card.
 */
public class InputPasswdActivity extends BaseActivity {
    /**
     * Steps of the entry flow, in order; mStep holds the current one, and showStep picks the
     * prompt from it.
     */
    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    /**
     * At most one of mPayGate and mData is non-null, and value() reads from whichever one holds
     * the data.
     */
    PayGateModel mPayGate;
    Bundle mData;
    ResultReceiver mCallback;
    boolean mModify;
    int mStep;
    /**
     * Set only when the old step ran; a non-null value makes save() use the update endpoint
     * instead of the set endpoint.
     */
    String mOldPasswd;
    String mNewPasswd;
    TextView mTip;
    SixPasswdFullScreenEditText mPassWd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Object data = intent.getSerializableExtra("data");
        // A PayGateModel means an order flow; anything else is read as the caller's Bundle.
        if (data instanceof PayGateModel) {
            mPayGate = (PayGateModel) data;
        } else {
            mData = intent.getBundleExtra("data");
        }
        mCallback = intent.getParcelableExtra("key_receiver");
        mModify = intent.getBooleanExtra("modify", false);
        // need_old_pw picks the first step; onFailure repeats this test, so a retry starts where
        // the screen first did.
        mStep = intent.getBooleanExtra("need_old_pw", false) ? STEP_OLD : STEP_NEW;

        PayPage page = PayPage.open(this, mModify ? "修改支付密码" : "设置支付密码");
        mTip = page.addText("", 16);
        mPassWd = page.addPasswordField();
        mPassWd.setOnPasswdInputListener(new OnPasswdInputListener() {
            @Override
            public void onTextChange() {
                // The text is copied before the field is cleared, and cleared before handling, so
                // the next step starts with an empty field.
                if (mPassWd.getInputText().length() == 6) {
                    String typed = mPassWd.getInputText();
                    mPassWd.setInputText("");
                    onPasswordTyped(typed);
                }
            }
        });
        showStep();
    }

    private void showStep() {
        if (mStep == STEP_OLD) {
            mTip.setText("请输入当前支付密码");
        } else if (mStep == STEP_NEW) {
            mTip.setText("请设置6位数字支付密码");
        } else {
            mTip.setText("请再次输入支付密码");
        }
    }

    final void onPasswordTyped(String passwd) {
        if (mStep == STEP_OLD) {
            mOldPasswd = passwd;
            mStep = STEP_NEW;
        } else if (mStep == STEP_NEW) {
            // Rejects one digit repeated six times (the regex captures a digit and requires five
            // more of it, e.g. 777777) and the two straight runs; mStep stays at new.
            if (passwd.matches("(\\d)\\1{5}") || "123456".equals(passwd) || "654321".equals(passwd)) {
                UcfToast.makeText(this, "密码过于简单，请重新设置").show();
                return;
            }
            mNewPasswd = passwd;
            mStep = STEP_CONFIRM;
        } else if (!passwd.equals(mNewPasswd)) {
            UcfToast.makeText(this, "两次输入的密码不一致，请重新设置").show();
            mNewPasswd = null;
            mStep = STEP_NEW;
        } else {
            // Returns without showStep; the prompt changes only later, through the request's
            // callbacks.
            save();
            return;
        }
        showStep();
    }

    /**
     * For an order flow only userId and merchantId resolve, and any other key, such as
     * currentToken, gives null; with neither source, every key gives null.
     */
    private String value(String key) {
        if (mPayGate != null) {
            if ("userId".equals(key)) {
                return mPayGate.userId;
            }
            if ("merchantId".equals(key)) {
                return mPayGate.merchantId;
            }
            return null;
        }
        return mData == null ? null : mData.getString(key);
    }

    private void save() {
        StringBuilder url = new StringBuilder(Constants.getBaseUrl());
        if (mOldPasswd != null) {
            url.append("/passwd/updatePayPasswd").append("?");
            // The trailing & lets payPasswd be appended the same way after either endpoint.
            url.append("oldPayPasswd=").append(CommonUtils.encryptPasswd(mOldPasswd)).append("&");
        } else {
            url.append("/passwd/setPayPasswd").append("?");
        }
        url.append("payPasswd=").append(CommonUtils.encryptPasswd(mNewPasswd));
        url.append("&userId=").append(value("userId"));
        url.append("&merchantId=").append(value("merchantId"));
        String token = value("currentToken");
        if (!CommonUtils.isEmpty(token)) {
            url.append("&token=").append(token);
        }
        // The sign extra is forwarded exactly as given, and only when non-empty.
        String sign = getIntent().getStringExtra("sign");
        if (!CommonUtils.isEmpty(sign)) {
            url.append("&sign=").append(sign);
        }
        // Both callbacks close the progress dialog themselves before acting on the outcome.
        post(url.toString(), true, new ModelCallback() {
            @Override
            public <T> void onModel(T model) {
                closeProgressDialog();
                saved();
            }

            @Override
            public void onFailure(BaseModel model) {
                closeProgressDialog();
                // Failure discards both entries and restarts from the first step, re-reading
                // need_old_pw, so the user retypes everything.
                mOldPasswd = null;
                mNewPasswd = null;
                mStep = getIntent().getBooleanExtra("need_old_pw", false) ? STEP_OLD : STEP_NEW;
                showStep();
            }
        }, BaseModel.class);
    }

    /**
     * A change the caller started reports success through the receiver. An order flow started
     * without a result request (no calling activity) with at least one card goes on to
     * BindedPayActivity, with payPasswdSet set to "1". In every case RESULT_OK is set and the
     * screen closes.
     */
    final void saved() {
        UcfToast.makeText(this, "支付密码设置成功").show();
        if (mModify) {
            CommonUtils.notifySuccess(mCallback, this);
        } else if (getCallingActivity() == null && mPayGate != null && mPayGate.bankCards.size() > 0) {
            mPayGate.payPasswdSet = "1";
            // No card_index is passed, so BindedPayActivity pays with the first card in the list.
            Intent pay = new Intent(this, BindedPayActivity.class);
            pay.putExtra("data", mPayGate);
            pay.putExtra("key_receiver", mCallback);
            startActivity(pay);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only a screen not waiting for a result tells the receiver of the cancel; a waiting
        // caller learns it from RESULT_CANCELED.
        if (getCallingActivity() == null) {
            CommonUtils.notifyCancel(mCallback, this);
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
