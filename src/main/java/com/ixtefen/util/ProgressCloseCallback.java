/*
 * Close callback for requestWithProgress that hides RechargeUtil's progress dialog when the
 * request finishes.
 */
package com.ixtefen.util;

import com.ixtefen.net.http.CloseDialogCallback;

final class ProgressCloseCallback implements CloseDialogCallback{
  
  @Override
  public void closeDialog() {
    RechargeUtil.dismissProgress();
  }
}
