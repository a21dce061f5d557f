/*
 * Calls RechargeUtil.cancelRequests when the dialog it is attached to is dismissed, so closing a
 * cancelable progress dialog also drops pending requests.
 */
package com.ixtefen.util;

import android.content.DialogInterface;

final class CancelOnDismissListener implements DialogInterface.OnDismissListener {

  @Override
  public void onDismiss(DialogInterface dialog) {
    RechargeUtil.cancelRequests();
  }
}
