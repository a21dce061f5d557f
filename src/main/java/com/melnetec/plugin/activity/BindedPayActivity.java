package com.melnetec.plugin.activity;

import android.os.Bundle;
import android.view.View;

import com.melnetec.plugin.certification.views.OnPasswdInputListener;
import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;
import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * Pays an order with one of the user's bound cards (extras data: the order, card_index: the card,
 * first when absent; key_receiver). The sixth digit of the pay password pays; when the password
 * was already verified (data.localPasswd) a button pays with it. Back tells the caller the user
 * gave up.
 */
public class BindedPayActivity extends OrderPayActivity {
    BankInfor mCard;
    SixPasswdFullScreenEditText mPassWd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasOrder = readOrder("data");
        int index = Math.max(0, getIntent().getIntExtra("card_index", 0));
        if (!hasOrder || mPayGate.bankCards.size() <= index) {
            giveUp();
            return;
        }
        mCard = mPayGate.bankCards.get(index);
        PayPage page = PayPage.open(this, "确认支付");
        page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        page.addText("付款银行卡：" + cardName(mCard), 14);
        if (!CommonUtils.isEmpty(mPayGate.localPasswd)) {
            page.addButton("确认支付").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(mPayGate.localPasswd);
                }
            });
        } else {
            page.addText("请输入6位支付密码", 14);
            mPassWd = page.addPasswordField();
            mPassWd.setOnPasswdInputListener(new OnPasswdInputListener() {
                @Override
                public void onTextChange() {
                    if (mPassWd.getInputText().length() == 6) {
                        pay(CommonUtils.encryptPasswd(mPassWd.getInputText()));
                        mPassWd.setInputText("");
                    }
                }
            });
        }
    }

    private void pay(String passwdDigest) {
        if (!getNextBtnClickable()) {
            return;
        }
        setNextBtnClickable(false);
        ImmediatePay.send(this, mPayGate, mCard.getCardNo(), "&payPasswd=" + passwdDigest, mCallback, new Runnable() {
            @Override
            public void run() {
                setNextBtnClickable(true);
            }
        });
    }
}
