/*
 * Response callback for the recharge order request. A parsed order is handed to
 * RechargeUtil.startPay with the context saved by recharge, and a failure is forwarded to the
 * saved listener.
 */
package com.ixtefen.util;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.net.ResponseCallback;

final class RechargeCallback extends ResponseCallback {

  @Override
  public <T> void onModel(String link, String jsonString, T t) {
    // Assumes the request was made with RechargeBean.class, as recharge does; any other model type
    // would fail this cast.
    RechargeBean rechargeBean = (RechargeBean) t;
    RechargeUtil.startPay(RechargeUtil.rechargeContext, rechargeBean);
  }

  @Override
  public void onFailure(BaseBean baseBean) {
    if (RechargeUtil.rechargeListener != null) {
      // The failure bean goes to the listener with a null code. This includes the synthetic bean
      // with status -1 built when there is no network.
      RechargeUtil.rechargeListener.rechargeFail(baseBean, null);
    }
  }
}
