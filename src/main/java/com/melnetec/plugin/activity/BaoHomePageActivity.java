/*
 * Builds a display-only fund account page from the PayGateModel in the intent. It shows the
 * balance in large text, then one line per held share and one line per recent yield day. Each
 * section appears only when its list is non-empty. With no model, only a no-account notice is
 * shown. The ResultReceiver read at creation is used only on back, which reports a cancel before
 * closing.
 */
package com.melnetec.plugin.activity;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.model.WXBAmountEarnModle;
import com.melnetec.plugin.model.WXBEarnModle;
import com.melnetec.plugin.utils.CommonUtils;

/**
 * The user's fund account (extras data: the fund gate's answer, key_receiver): the balance, the
 * shares held with their earnings, and the fund's recent yields. Back closes the plugin's screens.
 */
public class BaoHomePageActivity extends BaseActivity {
    PayGateModel mPayGate;
    ResultReceiver mCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayGate = (PayGateModel) getIntent().getSerializableExtra("data");
        mCallback = getIntent().getParcelableExtra("key_receiver");
        PayPage page = PayPage.open(this, "汇利丰");
        // Returning here still leaves mCallback set, so back reports a cancel even though no
        // account data was shown.
        if (mPayGate == null) {
            page.addText("暂无账户信息", 14);
            return;
        }
        page.addText("账户余额（元）", 14);
        page.addText(CommonUtils.formatAmount(mPayGate.accountBalance, 1), 28);
        // Both lists are expected to be non-null; an empty one skips its heading and lines
        // entirely.
        if (!mPayGate.shareAccountInfos.isEmpty()) {
            page.addText("持有份额", 16);
            for (WXBAmountEarnModle share : mPayGate.shareAccountInfos) {
                page.addText(share.fundName + "：" + CommonUtils.formatAmount(share.amount, 1) + "元，昨日收益 "
                        + CommonUtils.formatAmount(share.yesterdayEarn, 1) + "元，累计收益 "
                        + CommonUtils.formatAmount(share.totalEarn, 1) + "元", 14);
            }
        }
        if (!mPayGate.fundRateDetails.isEmpty()) {
            page.addText("近期收益", 16);
            for (WXBEarnModle day : mPayGate.fundRateDetails) {
                // The yield values are joined as stored, without formatting, and a percent sign
                // follows the seven-day rate.
                page.addText(day.date + "  万份收益 " + day.tenThousandEarn + "  七日年化 " + day.sevenDayRate + "%", 14);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancel through the receiver, whether or not account data was
        // shown.
        CommonUtils.notifyCancel(mCallback, this);
        finish();
    }
}
