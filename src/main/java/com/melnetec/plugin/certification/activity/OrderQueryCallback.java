/*
 * Handles the trade-query reply for the result screen's refresh button, re-enabling the button and
 * closing the progress dialog on both outcomes. On success it translates the server status into
 * the display code that CertificationPayResultActivity.refresh expects.
 */
package com.melnetec.plugin.certification.activity;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;

class  OrderQueryCallback extends HttpCallback{
    final PayResultRefreshClickListener listener;

    OrderQueryCallback(PayResultRefreshClickListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void onFailure(BaseModel resultBody) {
        listener.activity.setNextBtnClickable(true);
        listener.activity.closeProgressDialog();
    }

    @Override
    public <T> void onModel(T model) {
        listener.activity.setNextBtnClickable(true);
        listener.activity.closeProgressDialog();
        BaseModel BaseModel = (BaseModel) model;
        String s = BaseModel.getStatus();
        String msg = BaseModel.getRespMsg();
        // Server "00" is shown as "03" and "02" as "01". A "01" reply is shown as "00" only when
        // it carries a message, and any other status leaves the screen as it was.
        if ("00".equals(s)) {//验证成功
            listener.activity.refresh("03",null);
        } else if ("01".equals(s)) {//验证失败
            if(!CertUtils.isEmpty(msg)){
                listener.activity.refresh("00",msg);
            }
        } else if ("02".equals(s)) {//本次支付验证成功, 充值处理中
            listener.activity.refresh("01",null);
        }
    }
}
