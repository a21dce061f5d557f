package com.melnetec.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * Chooses how to pay an order once the pay password is verified (extras PayGate_Data,
 * key_receiver, stylesheet): one of the user's usable bound cards (BindedPayActivity) or a new
 * card (PayActivity). Back tells the caller the user gave up.
 */
public class PaywayandBankcardActivity extends OrderPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readOrder("PayGate_Data")) {
            giveUp();
            return;
        }
        PayPage page = PayPage.open(this, "选择支付方式");
        page.addText("支付金额：￥" + CommonUtils.formatAmount(mPayGate.amount, 1), 18);
        for (int i = 0; i < mPayGate.bankCards.size(); i++) {
            BankInfor card = mPayGate.bankCards.get(i);
            if (!"00".equals(card.getStatus())) {
                continue;
            }
            final int index = i;
            page.addButton(cardName(card)).setOnClickListener(new View.OnClickListener() {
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
}
