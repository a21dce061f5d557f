/*
 * Response callback for the account-info request started after a successful recharge. It copies
 * the statistics, user and account parts of a WealthBean onto the application object, and ignores
 * failures.
 */
package com.ixtefen.util;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;
import com.ixtefen.net.ResponseCallback;

final class WealthInfoCallback extends ResponseCallback {
  /**
   * Must be an Activity, because onModel casts it to reach the application.
   */
  final Context context;

  WealthInfoCallback(Context context) {
    this.context = context;
  }

  @Override
  public <T> void onModel(String link, String jsonString, T t) {
    // Assumes the request used WealthBean.class, as fetchAccountInfo does.
    WealthBean wealthBean = (WealthBean) t;
    if (wealthBean != null) {

      // Each part is stored only when present, so a missing part keeps the value already held by
      // the application.
      if (wealthBean.user_statistics != null) {
        ((IxteFenApplication) ((Activity) context).getApplication()).setUserStatistics(wealthBean.user_statistics);
      }
      if (wealthBean.user != null) {
        ((IxteFenApplication) ((Activity) context).getApplication()).setUser(wealthBean.user);
      }
      if (wealthBean.account != null) {
        ((IxteFenApplication) ((Activity) context).getApplication()).setAccount(wealthBean.account);
      }
    }
  }

  /**
   * Failures are ignored: the cached account data stays as it was and nothing is shown.
   */
  @Override
  public void onFailure(BaseBean baseBean) {

  }
}
