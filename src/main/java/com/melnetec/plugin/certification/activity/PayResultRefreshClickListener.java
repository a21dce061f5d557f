/*
 * Handles the result screen's refresh button by posting a trade query for the screen's merchant
 * and order ids. The reply goes to OrderQueryCallback, which updates the display.
 */
package com.melnetec.plugin.certification.activity;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.Constants;

 class PayResultRefreshClickListener implements View.OnClickListener{
    final CertificationPayResultActivity activity;

    PayResultRefreshClickListener(CertificationPayResultActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View view) {

        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseUrl());
        sb.append("/certpay/order/standardTradeQuery");
        sb.append("?");
        sb.append("merchantId=");
        // A null id is appended as the text "null", since StringBuffer writes null strings that
        // way.
        sb.append(activity.mMerchantId);
        sb.append("&outOrderId=");
        sb.append(activity.mOutOrderId);
        activity.postIgnorStatus(sb.toString(), true, new OrderQueryCallback(this), BaseModel.class,true);
    }
}
