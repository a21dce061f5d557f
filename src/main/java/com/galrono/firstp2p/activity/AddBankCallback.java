/*
 * Handles a finished card-binding request: it stores card and bank in config and sets bank status
 * to 1. Then, if the page still exists, it shows a confirm dialog with the page as listener.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.AddBankVo;

/**
 * 绑卡成功：记下卡号和银行，提示后（确认框回调）按来源继续充值、提现或投资。
 */
public class AddBankCallback extends RequestManager.RequestListener {

    private final SetWithdrawalsBankCardActivity activity;

    public AddBankCallback(SetWithdrawalsBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Object result) {
        ActivityUtils.dismissLoading();
        // The card number typed on the page is the fallback; a non-null bankcard in the result
        // replaces it, and a null card is stored as an empty string.
        String card = activity.cardNumber;
        String bank = null;
        if (result instanceof AddBankVo) {
            AddBankVo vo = (AddBankVo) result;
            if (vo.getBankcard() != null) {
                card = vo.getBankcard();
            }
            bank = vo.getBank();
        }
        MobileApplication app = MobileApplication.instance;
        if (app != null) {
            app.clearBankNo();
            app.clearBank();
        }
        CodecUtils.putString(activity, "config", "bank_no", card == null ? "" : card);
        // With no bank name in the result the stored bank entry is left as it was.
        if (bank != null) {
            CodecUtils.putString(activity, "config", "bank", bank);
        }
        AppPreferences.getInstance(activity).setBankStatus(1);
        if (activity.isDestory()) {
            return;
        }
        ActivityUtils.createConfirmDialog(activity, 0, "提示", "银行卡绑定成功", activity).show();
    }
}
