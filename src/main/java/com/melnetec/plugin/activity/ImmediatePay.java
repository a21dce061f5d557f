package com.melnetec.plugin.activity;

import android.os.ResultReceiver;
import android.view.View;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.certification.request.HttpUtil;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.model.PaySuccessModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;

/**
 * Pays an order (the pay server's /pay/immediatePay) from a card, with the password digest or the
 * SMS code the screen collected: status "00" tells the caller it is paid (0) and closes the
 * plugin's screens; another status shows the server's message and leaves the screen open.
 */
class ImmediatePay {

    /** onDone runs when the answer (or failure) arrived, before it is handled. */
    static void send(final BaseActivity screen, PayGateModel gate, String cardNo, String credentials,
                     final ResultReceiver callback, final Runnable onDone) {
        StringBuilder url = new StringBuilder();
        url.append(Constants.getBaseUrl()).append("/pay/immediatePay").append("?");
        url.append("merchantId=").append(gate.merchantId);
        url.append("&userId=").append(gate.userId);
        url.append("&outOrderId=").append(gate.outOrderId);
        url.append("&amount=").append(gate.amount);
        url.append("&accountNo=").append(cardNo);
        url.append(credentials);
        screen.showProgressDialog();
        boolean sent = HttpUtil.getInstance().postEncrypted(screen, url.toString(), true, new ModelCallback() {
            @Override
            public <T> void onModel(T model) {
                onDone.run();
                screen.closeProgressDialog();
                PaySuccessModel result = (PaySuccessModel) model;
                if ("00".equals(result.getStatus()) || "0".equals(result.getStatus())) {
                    CommonUtils.notifySuccess(callback, screen);
                    screen.finish();
                } else {
                    String msg = CommonUtils.isEmpty(result.getRespMsg()) ? "支付失败" : result.getRespMsg();
                    CommonUtils.showAlertDialog(screen, msg, (View.OnClickListener) null, false, null);
                }
            }

            @Override
            public void onFailure(BaseModel model) {
                onDone.run();
                screen.closeProgressDialog();
            }
        }, PaySuccessModel.class, false, true);
        if (!sent) {
            onDone.run();
            screen.closeProgressDialog();
        }
    }
}
