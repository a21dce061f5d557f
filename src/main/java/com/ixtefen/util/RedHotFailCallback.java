/*
 * Red-dot callback that ignores success and only logs the error message of a BaseBean failure.
 */
package com.ixtefen.util;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

final class RedHotFailCallback implements PresenterCallback{
  /**
   * Success is deliberately ignored; this callback only serves the red-dot cancel request.
   */
  @Override public <T> void onSuccess(T t) {
  
  }
  
  @Override public <T> void onFail(T t) {
    if (t instanceof BaseBean) {
      BaseBean netInfoBean = (BaseBean) t;
      LogUtil.log("tao", "RedHotUtil--"+netInfoBean.getRespErrorMsg());
    }
  }
}
