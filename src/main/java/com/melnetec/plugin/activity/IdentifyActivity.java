package com.melnetec.plugin.activity;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import com.melnetec.plugin.certification.views.SixPasswdFullScreenEditText;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * Asks the user's pay password before a payment (extras data: the order, key_receiver,
 * stylesheet): the sixth digit sends it for checking (IdentifyPasswordListener), which goes on
 * to choosing the card. Back tells the caller the user gave up.
 */
public class IdentifyActivity extends BaseActivity {
    SixPasswdFullScreenEditText mPayEditSix;
    PayGateModel mPayGate;
    ResultReceiver mCallback;
    String mStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayGate = (PayGateModel) getIntent().getSerializableExtra("data");
        mCallback = getIntent().getParcelableExtra("key_receiver");
        mStyle = getIntent().getStringExtra("stylesheet");
        if (mPayGate == null) {
            CommonUtils.notifyGiveUp(mCallback, this);
            finish();
            return;
        }
        PayPage page = new PayPage(this, "验证支付密码");
        setContentView(page.root);
        page.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (!CommonUtils.isEmpty(mPayGate.amount)) {
            page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        }
        page.addText("请输入6位支付密码", 14);
        mPayEditSix = page.addPasswordField();
        mPayEditSix.setOnPasswdInputListener(new IdentifyPasswordListener(this));
    }

    @Override
    public void onBackPressed() {
        CommonUtils.notifyGiveUp(mCallback, this);
        finish();
    }
}
