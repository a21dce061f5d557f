/*
 * Builds a form with PayPage: the amount, an optional cardholder name, card number, a mobile
 * prefilled from the order, and an SMS code field, plus two buttons. The code button checks the
 * card and mobile, then posts /pay/preparePay with the order and card fields; CodeSentCallback
 * handles the answer. The pay button repeats those checks, requires a six-digit code, and hands
 * card, mobile and code to ImmediatePay, whose answer decides whether the screen closes.
 */
package com.melnetec.plugin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;

/**
 * Pays an order with a new card (extras data: the order, key_receiver): the user types the card
 * number and its reserved mobile, asks for the SMS code (/pay/preparePay, which also checks the
 * card), types it and pays. Back tells the caller the user gave up.
 */
public class PayActivity extends OrderPayActivity {
    EditText mCardNo;
    EditText mMobile;
    EditText mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an order there is nothing to pay, so the caller is told the user gave up and no
        // form is built.
        if (!readOrder("data")) {
            giveUp();
            return;
        }
        PayPage page = PayPage.open(this, "银行卡支付");
        page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        if (!CommonUtils.isEmpty(mPayGate.realName)) {
            page.addText("持卡人：" + mPayGate.realName, 14);
        }
        mCardNo = page.addNumberField("银行卡号", 23);
        mMobile = page.addNumberField("银行预留手机号", 11);
        // The prefilled mobile can still be edited, and the typed value is what gets sent.
        if (!CommonUtils.isEmpty(mPayGate.mobileNo)) {
            mMobile.setText(mPayGate.mobileNo);
        }
        final Button getCode = page.addButton("获取验证码");
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        mCode = page.addNumberField("短信验证码", 6);
        page.addButton("确认支付").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private boolean cardAndMobileValid() {
        // Only lengths are checked: a card number under 12 characters, or a mobile that isn't
        // exactly 11, gets a toast and no request.
        if (mCardNo.getText().length() < 12) {
            UcfToast.makeText(this, "请输入正确的银行卡号").show();
            return false;
        }
        if (mMobile.getText().length() != 11) {
            UcfToast.makeText(this, "请输入正确的手机号").show();
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (!cardAndMobileValid()) {
            return;
        }
        StringBuilder url = new StringBuilder();
        url.append(Constants.getBaseUrl()).append("/pay/preparePay").append("?");
        url.append("merchantId=").append(mPayGate.merchantId);
        url.append("&userId=").append(mPayGate.userId);
        url.append("&outOrderId=").append(mPayGate.outOrderId);
        url.append("&amount=").append(mPayGate.amount);
        url.append("&accountNo=").append(mCardNo.getText().toString());
        url.append("&mobileNo=").append(mMobile.getText().toString());
        // CodeSentCallback closes the progress dialog on either outcome and shows a toast only
        // when the code was sent.
        post(url.toString(), true, new CodeSentCallback(this), BaseModel.class);
    }

    private void pay() {
        if (!cardAndMobileValid()) {
            return;
        }
        if (mCode.getText().length() != 6) {
            UcfToast.makeText(this, "请输入6位短信验证码").show();
            return;
        }
        // Blocks a second submission while one is in flight; the Runnable below re-enables it once
        // ImmediatePay's answer or failure arrives.
        if (!getNextBtnClickable()) {
            return;
        }
        setNextBtnClickable(false);
        // Mobile and SMS code are appended after the order fields ImmediatePay builds, e.g.
        // &mobileNo=13800000000&smsCode=123456.
        ImmediatePay.send(this, mPayGate, mCardNo.getText().toString(),
                "&mobileNo=" + mMobile.getText() + "&smsCode=" + mCode.getText(), mCallback, new Runnable() {
            @Override
            public void run() {
                setNextBtnClickable(true);
            }
        });
    }
}
