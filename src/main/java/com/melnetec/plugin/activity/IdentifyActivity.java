package com.melnetec.plugin.activity;

import android.os.Bundle;

import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * Asks the user's pay password before a payment (extras data: the order, key_receiver,
 * stylesheet): the sixth digit sends it for checking (IdentifyPasswordListener), which goes on
 * to choosing the card. Back tells the caller the user gave up.
 */
public class IdentifyActivity extends OrderPayActivity {
    SixPasswdFullScreenEditText mPayEditSix;
    String mStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasOrder = readOrder("data");
        mStyle = getIntent().getStringExtra("stylesheet");
        if (!hasOrder) {
            giveUp();
            return;
        }
        PayPage page = PayPage.open(this, "验证支付密码");
        if (!CommonUtils.isEmpty(mPayGate.amount)) {
            page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        }
        page.addText("请输入6位支付密码", 14);
        mPayEditSix = page.addPasswordField();
        mPayEditSix.setOnPasswdInputListener(new IdentifyPasswordListener(this));
    }
}
