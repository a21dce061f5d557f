/*
 * Close callback that does nothing; RechargeUtil.request passes it because that path shows no
 * progress dialog.
 */
package com.ixtefen.util;

import com.ixtefen.net.http.CloseDialogCallback;

final class NoopCloseCallback implements CloseDialogCallback{
  @Override public void closeDialog() {
  
  }
}
