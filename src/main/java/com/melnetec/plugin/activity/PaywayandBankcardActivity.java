package com.melnetec.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * Chooses how to pay an order once the pay password is verified (extras PayGate_Data,
 * key_receiver, stylesheet): one of the user's usable bound cards (BindedPayActivity) or a new
 * card (PayActivity). Back tells the caller the user gave up.
 */
public class PaywayandBankcardActivity extends BaseActivity {
    PayGateModel mPayGate;
    ResultReceiver mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayGate = (PayGateModel) getIntent().getSerializableExtra("PayGate_Data");
        mCallback = getIntent().getParcelableExtra("key_receiver");
        if (mPayGate == null) {
            CommonUtils.notifyGiveUp(mCallback, this);
            finish();
            return;
        }
        PayPage page = new PayPage(this, "选择支付方式");
        setContentView(page.root);
        page.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        for (int i = 0; i < mPayGate.bankCards.size(); i++) {
            BankInfor card = mPayGate.bankCards.get(i);
            if (!"00".equals(card.getStatus())) {
                continue;
            }
            final int index = i;
            String cardNo = card.getCardNo() == null ? "" : card.getCardNo();
            String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
            page.addButton(card.getBankName() + "（尾号" + tail + "）").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payWith(BindedPayActivity.class, index);
                }
            });
        }
        page.addButton("使用新卡支付").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWith(PayActivity.class, -1);
            }
        });
    }

    private void payWith(Class<?> screen, int cardIndex) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("data", mPayGate);
        intent.putExtra("card_index", cardIndex);
        intent.putExtra("key_receiver", mCallback);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        CommonUtils.notifyGiveUp(mCallback, this);
        finish();
    }
}
