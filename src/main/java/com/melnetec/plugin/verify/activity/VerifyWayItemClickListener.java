/*
 * Turns a tap on a verification-way row into the matching next step, chosen by the authWayType of
 * the entry at the same position in the activity's mAuthGate. "10001" builds a TransferModel from
 * the pay gate and the entry's extended info and runs TransferTask. For "10002", processStatus
 * decides between an info dialog, the photo upload screen, the success screen or RemitTask.
 * "10004" runs FastPayTask unless the entry is unavailable, and every other type is ignored. Row
 * positions match the adapter's because both read the same mAuthGate list.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melnetec.plugin.verify.model.AuthWayInfo;
import com.melnetec.plugin.verify.model.BankInfor;
import com.melnetec.plugin.verify.model.FastPayModel;
import com.melnetec.plugin.verify.model.RemitModel;
import com.melnetec.plugin.verify.model.TransferModel;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.FastPayTask;
import com.melnetec.plugin.verify.utils.LogUtils;
import com.melnetec.plugin.verify.utils.RemitTask;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.TransferTask;

import java.util.ArrayList;

class VerifyWayItemClickListener
  implements AdapterView.OnItemClickListener
{
  final VerifyActivity activity;

  VerifyWayItemClickListener(VerifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Position maps straight into authWayInfos, the same list the adapter's getItem reads.
    AuthWayInfo info = this.activity.mAuthGate.authWayInfos.get(position);
    LogUtils.d("ouou", "info.authWayType:" + info.authWayType);
    if ("10001".equals(info.authWayType))
    {
      TransferModel transferModel = new TransferModel();
      // addAll throws when mPayGate.bankCards is null, so the pay gate must carry a card list.
      transferModel.bankCards.addAll(this.activity.mPayGate.bankCards);
      transferModel.realName = this.activity.mPayGate.realName;
      transferModel.cardNo = this.activity.mPayGate.cardNo;
      transferModel.mobileNo = this.activity.mPayGate.mobileNo;
      transferModel.merchantId = this.activity.mPayGate.merchantId;
      transferModel.userId = this.activity.mPayGate.userId;
      transferModel.bankName = this.activity.mPayGate.bankName;
      transferModel.bankNo = this.activity.mPayGate.bankNo;
      transferModel.accountNo = this.activity.mPayGate.accountNo;
      // Transfer entries must carry extendAuthWayInfo, since its fields are read without a null
      // check.
      transferModel.transferBankNo = info.extendAuthWayInfo.transferBankNo;
      transferModel.transferBankId = info.extendAuthWayInfo.transferBankCode;
      transferModel.transferBankName = info.extendAuthWayInfo.transferBankName;
      transferModel.transferStatus = info.processStatus;
      transferModel.transferAmount = info.extendAuthWayInfo.transferAmount;
      transferModel.receiveBankName = info.extendAuthWayInfo.receiveBankName;
      transferModel.receiveCompanyName = info.extendAuthWayInfo.receiveCompanyName;
      transferModel.receiveBankNo = info.extendAuthWayInfo.receiveBankNo;
      transferModel.transferExpireTime = info.extendAuthWayInfo.transferExpireTime;
      // fill the first bank card with the remit account data when it is missing
      if (!CommonUtils.isEmpty(this.activity.mAccountNo))
      {
        if (transferModel.bankCards == null)
          transferModel.bankCards = new ArrayList<>();
        if (transferModel.bankCards.size() == 0)
          transferModel.bankCards.add(new BankInfor());
        // Name and code are filled only where the card's own value is empty and the activity's
        // copy is not; for example, a card with name "X" and empty code and number, given mBankNo
        // "B" and mAccountNo "A", keeps "X" and gets code "B" and number "A".
        if ((CommonUtils.isEmpty(transferModel.bankCards.get(0).getBankName())) && (!CommonUtils.isEmpty(this.activity.mBankName)))
          transferModel.bankCards.get(0).setBankName(this.activity.mBankName);
        if ((CommonUtils.isEmpty(transferModel.bankCards.get(0).getBankCode())) && (!CommonUtils.isEmpty(this.activity.mBankNo)))
          transferModel.bankCards.get(0).setBankCode(this.activity.mBankNo);
        // No further check is needed here, because the enclosing condition already ensures
        // mAccountNo is non-empty.
        if (CommonUtils.isEmpty(transferModel.bankCards.get(0).getCardNo()))
          transferModel.bankCards.get(0).setCardNo(this.activity.mAccountNo);
      }
      new TransferTask(this.activity, transferModel, 11101).execute();
      return;
    }
    if ("10002".equals(info.authWayType))
    {
      RemitModel remitModel = new RemitModel();
      remitModel.userId = this.activity.mPayGate.userId;
      remitModel.merchantId = this.activity.mPayGate.merchantId;
      remitModel.realName = this.activity.mPayGate.realName;
      remitModel.cardNo = this.activity.mPayGate.cardNo;
      remitModel.days = info.extendAuthWayInfo.remitValidDays;
      remitModel.expireTime = info.extendAuthWayInfo.remitExpireTime;
      remitModel.times = info.extendAuthWayInfo.remitValidTimes;
      remitModel.remitStatus = info.processStatus;
      remitModel.accountNo = info.extendAuthWayInfo.remitAccountNo;
      remitModel.bankName = info.extendAuthWayInfo.remitBankName;
      remitModel.bankNo = info.extendAuthWayInfo.remitBankNo;
      remitModel.bankCards.addAll(this.activity.mPayGate.bankCards);
      // The statuses are checked in this order: "04" and "05" only show dialogs, "31" and "33"
      // open the upload screen, and "32" opens the success screen; only the remaining statuses run
      // RemitTask with the model built above.
      if ("04".equals(info.processStatus))
      {
        CommonUtils.showDialog(this.activity.mContext, ResourceUtils.getString(this.activity.mContext, "rz_small_amount_over_times") + ResourceUtils.getString(this.activity.mContext, "rz_tips_melnetec_phone_num"), new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
          }
        }
        , false, null);
        return;
      }
      if ("05".equals(info.processStatus))
      {
        CommonUtils.showDialog(this.activity.mContext, ResourceUtils.getString(this.activity.mContext, "rz_small_amount_delay"), new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
          }
        }
        , false, null);
        return;
      }
      if (("33".equals(info.processStatus)) || ("31".equals(info.processStatus)))
      {
        Intent uploadIntent = new Intent(this.activity.mContext, UploadPhotoActivity.class);
        uploadIntent.putExtra("userId", remitModel.userId);
        uploadIntent.putExtra("merchantId", remitModel.merchantId);
        uploadIntent.putExtra("accountNo", remitModel.accountNo);
        // "33" opens the upload screen as a first upload and "31" as a repeat upload.
        uploadIntent.putExtra("isFirstUpload", "33".equals(info.processStatus));
        this.activity.startActivity(uploadIntent);
        return;
      }
      if ("32".equals(info.processStatus))
      {
        Intent successIntent = new Intent(this.activity.mContext, PostSuccessActivity.class);
        successIntent.putExtra("title", ResourceUtils.getString(this.activity.mContext, "rz_title_validate"));
        successIntent.putExtra("message", ResourceUtils.getString(this.activity.mContext, "rz_post_data_success"));
        successIntent.putExtra("sub_message", ResourceUtils.getString(this.activity.mContext, "rz_notify_result") + ResourceUtils.getString(this.activity.mContext, "rz_tips_melnetec_phone_num"));
        this.activity.startActivity(successIntent);
        return;
      }
      new RemitTask(this.activity, remitModel, 11102).execute();
      return;
    }
    // Taps on "10003" rows, and on any type other than "10004", do nothing.
    if ("10003".equals(info.authWayType) || !"10004".equals(info.authWayType))
      return;
    // This is the same isAvailable test the adapter uses to gray the row, so a grayed fast-pay row
    // shows the disabled dialog instead of starting the task.
    if ("0".equals(info.extendAuthWayInfo.isAvailable))
    {
      this.activity.showFastPayDisableDialog();
      return;
    }
    FastPayModel fastPayModel = new FastPayModel();
    fastPayModel.bankCards.addAll(this.activity.mPayGate.bankCards);
    LogUtils.d("fast pay binded card", "---------" + fastPayModel.bankCards.size());
    fastPayModel.merchantId = this.activity.mPayGate.merchantId;
    fastPayModel.userId = this.activity.mPayGate.userId;
    fastPayModel.cardNo = this.activity.mPayGate.cardNo;
    fastPayModel.realName = this.activity.mPayGate.realName;
    fastPayModel.mobileNo = this.activity.mPayGate.mobileNo;
    fastPayModel.fastPayStatus = info.processStatus;
    fastPayModel.isRecommend = info.isRecommend;
    fastPayModel.fastPayAccountNo = info.extendAuthWayInfo.fastPayAccountNo;
    fastPayModel.fastPayBankId = info.extendAuthWayInfo.fastPayBankId;
    fastPayModel.fastPayBankName = info.extendAuthWayInfo.fastPayBankName;
    fastPayModel.authWayExtendMsg = info.authWayExtendMsg;
    fastPayModel.isAvailable = info.extendAuthWayInfo.isAvailable;
    fastPayModel.isUnionPay = info.extendAuthWayInfo.isUnionPay;
    // Only the fast-pay task receives the activity's ResultReceiver.
    new FastPayTask(this.activity, fastPayModel, 11103, this.activity.mCallback).execute();
  }
}
