/*
 * Loads red-dot flags from the server and stores them on the application object. fetchRedHot and
 * fetchRedHotWithBroadcast both call RedDotListModel.loadRedDotList. They differ only in the
 * callback, which either notifies the main view or sends a local broadcast; each callback then
 * calls saveRedHotData. fetchRedHotForKey sends a cancel for one key through RedDotCancelModel,
 * and only its failures are logged.
 */
package com.ixtefen.util;

import android.app.Activity;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.model.RedDotCancelModel;
import com.ixtefen.model.RedDotListModel;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.interfaces.IMainActView;

public class RedHotUtil {

  /**
   * These values are the same strings as the GetListRedHotBean field names that saveRedHotData
   * reads.
   */
  public static final String WALLET = "wallet";
  public static final String DISCOVER = "discover";
  public static final String ACCOUNT_INFO = "account_info";
  public static final String ACCOUNT_COUPON = "account_coupon";
  public static final String MONEY_COUPON = "money_coupon";
  public static final String ACCOUNT_BONUS = "account_bonus";
  public static final String MESSAGE_CENTER = "message_center";


  public void fetchRedHot(Activity context, IMainActView iMainActView) {
    RedDotListModel redHotModel = new RedDotListModel();

    PresenterCallback callback = new RedHotViewCallback(this, iMainActView);

    redHotModel.loadRedDotList(context, callback);
  }

  public void fetchRedHotWithBroadcast(Activity context) {
    RedDotListModel redHotModel = new RedDotListModel();

    PresenterCallback callback = new RedHotBroadcastCallback(this, context);

    redHotModel.loadRedDotList(context, callback);
  }

  /**
   * Static and independent of any instance, since nothing is saved on success.
   */
  public static void fetchRedHotForKey(Activity context, String jaixiquan) {
    RedDotCancelModel redDotListModel = new RedDotCancelModel();

    PresenterCallback callback = new RedHotFailCallback();

    redDotListModel.cancelRedDot(context, callback, jaixiquan);
  }

  /**
   * Copies each of the seven bean fields into its own application setter, storing "0" when a field
   * is empty. Each setter therefore always gets a non-empty value. The mapping is fixed:
   * account_coupon to setTradeToken, money_coupon to setBindCode, account_info to setSessionKey,
   * wallet to setLoginPhone, discover to setAccountSecret, account_bonus to setDeviceId, and
   * message_center to setDeviceModel. Readers must use the matching getter.
   */
  void saveRedHotData(GetListRedHotBean getListRedHotBean) {
    if (!CommonUtil.isEmpty(getListRedHotBean.account_coupon)) {
      IxteFenApplication.getInstance().setTradeToken(getListRedHotBean.account_coupon);
    } else {
      IxteFenApplication.getInstance().setTradeToken("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.money_coupon)) {
      IxteFenApplication.getInstance().setBindCode(getListRedHotBean.money_coupon);
    } else {
      IxteFenApplication.getInstance().setBindCode("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.account_info)) {
      IxteFenApplication.getInstance().setSessionKey(getListRedHotBean.account_info);
    } else {
      IxteFenApplication.getInstance().setSessionKey("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.wallet)) {
      IxteFenApplication.getInstance().setLoginPhone(getListRedHotBean.wallet);
    } else {
      IxteFenApplication.getInstance().setLoginPhone("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.discover)) {
      IxteFenApplication.getInstance().setAccountSecret(getListRedHotBean.discover);
    } else {
      IxteFenApplication.getInstance().setAccountSecret("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.account_bonus)) {
      IxteFenApplication.getInstance().setDeviceId(getListRedHotBean.account_bonus);
    } else {
      IxteFenApplication.getInstance().setDeviceId("0");
    }
    if (!CommonUtil.isEmpty(getListRedHotBean.message_center)) {
      IxteFenApplication.getInstance().setDeviceModel(getListRedHotBean.message_center);
    } else {
      IxteFenApplication.getInstance().setDeviceModel("0");
    }
  }
}
