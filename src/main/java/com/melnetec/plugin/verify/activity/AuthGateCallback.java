/*
 * Handles the reply to the auth-gate reload that VerifyActivity posts on a later resume, closing
 * the progress dialog whether the request failed or returned a model. On status "00" it swaps in
 * the new gate, may copy remit bank details into the activity, and redraws the list. On "1000002"
 * it shows the reply message in a dialog whose click closes the activity, and on any other status
 * it shows the message in a dialog whose click does nothing.
 */
package com.melnetec.plugin.verify.activity;

import android.view.View;

import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.AuthGate;
import com.melnetec.plugin.verify.model.AuthWayInfo;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.utils.CommonUtils;

class AuthGateCallback extends ModelCallback
{
  final VerifyActivity activity;

  AuthGateCallback(VerifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(BaseModel model)
  {
    this.activity.closeProgressDialog();
  }

  @Override
  public <T> void onModel(T model)
  {
    this.activity.closeProgressDialog();
    // The old gate is replaced only after a successful status check, so a failed reply never becomes
    // the list's data source.
    AuthGate gate = (AuthGate)model;
    // A null reply leaves the activity's state as it was; only the dialog is closed.
    if (gate == null)
      return;
    String status = gate.getStatus();
    if ("00".equals(status))
    {
      this.activity.mAuthGate = gate;
      for (AuthWayInfo info : this.activity.mAuthGate.authWayInfos)
      {
        // Copies only from "10002" entries that have extended info and are not in status "04", and
        // only when onCreate found the remit account empty; if several entries match, the last
        // one's values stay.
        if (("10002".equals(info.authWayType)) && (info.extendAuthWayInfo != null) && (this.activity.mIsNeedCopyBankInfo) && (!"04".equals(info.processStatus)))
        {
          this.activity.mAccountNo = info.extendAuthWayInfo.remitAccountNo;
          this.activity.mBankNo = info.extendAuthWayInfo.remitBankNo;
          this.activity.mBankName = info.extendAuthWayInfo.remitBankName;
        }
      }
      // The adapter exists only when the first gate had entries, and it reads mAuthGate on every
      // call, so notifying is enough to show the new data.
      if (this.activity.mAdapter != null)
        this.activity.mAdapter.notifyDataSetChanged();
      return;
    }
    if ("1000002".equals(status))
    {
      CommonUtils.showDialog(this.activity.mContext, gate.getRespMsg(), new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          activity.backBtnPressed();
        }
      }
      , false, null);
      return;
    }
    CommonUtils.showDialog(this.activity.mContext, gate.getRespMsg(), new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
      }
    }
    , false, null);
  }
}
