/*
 * Red-dot callback that stores a successful GetListRedHotBean through RedHotUtil.saveRedHotData
 * and then sends a local broadcast, so listeners can read the new values. Failures are only
 * logged.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.presenter.PresenterCallback;

class RedHotBroadcastCallback implements PresenterCallback {
  final RedHotUtil redHotUtil;
  final Activity activity;

  RedHotBroadcastCallback(RedHotUtil redHotUtil, Activity activity) {
    this.redHotUtil = redHotUtil;
    this.activity = activity;
  }

  @Override
  public <T> void onSuccess(T t) {
    // Results of any other type are ignored silently, with no save and no broadcast.
    if (t instanceof GetListRedHotBean) {
      GetListRedHotBean getListRedHotBean = (GetListRedHotBean) t;
      redHotUtil.saveRedHotData(getListRedHotBean);

      // These getters read back the values saved from account_info and account_coupon.
      LogUtil.log("tao", "IsBadgeMy" + IxteFenApplication.getInstance().getSessionKey());
      LogUtil.log("tao", "isBadgeMyJaiXiQuan" + IxteFenApplication.getInstance().getTradeToken());
      // Sent after the save, so a receiver reading the application values sees the new data.
      Intent intent = new Intent("broadcast_action_quxiao_jiaxiquan");
      LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
  }

  @Override
  public <T> void onFail(T t) {
    if (t instanceof BaseBean) {
      BaseBean netInfoBean = (BaseBean) t;
      LogUtil.log("tao", "RedHotUtil--"+netInfoBean.getRespErrorMsg());
    }
  }
}
