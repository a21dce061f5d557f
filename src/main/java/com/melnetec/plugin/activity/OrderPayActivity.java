package com.melnetec.plugin.activity;

import android.os.ResultReceiver;

import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * A screen paying one order (extras: the order, key_receiver): back, or opening without an
 * order, tells the caller the user gave up.
 */
abstract class OrderPayActivity extends BaseActivity {
    PayGateModel mPayGate;
    ResultReceiver mCallback;

    /** Reads the order (from the extra of that name) and key_receiver; false when there is no order. */
    boolean readOrder(String orderExtra) {
        mPayGate = (PayGateModel) getIntent().getSerializableExtra(orderExtra);
        mCallback = getIntent().getParcelableExtra("key_receiver");
        return mPayGate != null;
    }

    /** Tells the caller the user gave up, and closes. */
    void giveUp() {
        CommonUtils.notifyGiveUp(mCallback, this);
        finish();
    }

    @Override
    public void onBackPressed() {
        giveUp();
    }

    /** The card as shown to the user: bank name and the last four digits. */
    static String cardName(BankInfor card) {
        String cardNo = card.getCardNo() == null ? "" : card.getCardNo();
        String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        return card.getBankName() + "（尾号" + tail + "）";
    }
}
