/*
 * Red-dot callback that stores a successful GetListRedHotBean through RedHotUtil.saveRedHotData
 * and then tells the main view. Failures are only logged.
 */
package com.ixtefen.util;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.GetListRedHotBean;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.view.interfaces.IMainActView;

class RedHotViewCallback implements PresenterCallback {
  final RedHotUtil redHotUtil;
  final IMainActView view;

  RedHotViewCallback(RedHotUtil redHotUtil, IMainActView view) {
    this.redHotUtil = redHotUtil;
    this.view = view;
  }

  @Override
  public <T> void onSuccess(T t) {
    // Results of any other type are ignored, so the view is never told; the same happens on
    // failure.
    if (t instanceof GetListRedHotBean) {
      GetListRedHotBean getListRedHotBean = (GetListRedHotBean) t;
      redHotUtil.saveRedHotData(getListRedHotBean);

      LogUtil.log("tao", "IsBadgeMy" + IxteFenApplication.getInstance().getSessionKey());
      LogUtil.log("tao", "isBadgeMyJaiXiQuan" + IxteFenApplication.getInstance().getTradeToken());
      // Called after saving, so the view can read the new values from the application object.
      view.getRedHotSuccess();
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
