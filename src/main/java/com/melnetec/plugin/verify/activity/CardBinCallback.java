/*
 * Receives the card-BIN query result for CardAuthNextClickListener. On both outcomes it re-enables
 * the next button and closes the progress dialog. On success it formats the account number in
 * groups of four and shows a bank-info confirmation whose confirm button calls doSmallAmount.
 * Bound cards skip the dialog and call doSmallAmount directly.
 */
package com.melnetec.plugin.verify.activity;

import android.content.DialogInterface;

import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.model.CardBin;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.CommonUtils;

// Referenced classes of package com.melnetec.plugin.verify.activity:
// CardAuthActivity

class CardBinCallback extends ModelCallback
{

    @Override
    public void onFailure(BaseModel basemodel)
    {
        clickListener.activity.setNextBtnClickable(true);
        clickListener.activity.closeProgressDialog();
    }

    @Override
    public <T> void onModel(T t)
    {
        clickListener.activity.setNextBtnClickable(true);
        clickListener.activity.closeProgressDialog();
        CardBin cardbin = (CardBin)t;
        String cardAccountNo = cardbin.getAccountNo();
        String bankName = cardbin.getBankName();
        // An empty number from the server falls back to the number that was queried, and an empty
        // bank name falls back to the model's bank name.
        if (CommonUtils.isEmpty(cardAccountNo))
            cardAccountNo = accountNo;
        if (CommonUtils.isEmpty(bankName))
            bankName = clickListener.activity.mRemitModel.bankName;
        StringBuilder stringbuilder = new StringBuilder();
        int i = 0;
        // Groups the digits in fours with single spaces and no trailing space. For 19 digits,
        // "6222020200112233445" becomes "6222 0202 0011 2233 445". For 16 digits the last group is
        // taken whole because i+4 is not below the length. An empty number yields empty
        // parentheses.
        do
        {
            if (i >= cardAccountNo.length())
            {
                String message = (new StringBuilder(String.valueOf(ResourceUtils.getString(clickListener.activity.mContext, "rz_dialog_confirm_bank_info_small_amount")))).append(bankName).append(" ").append("(").append(stringbuilder.toString()).append(")").toString();
                // Only entered cards need the confirmation. "Back to modify" just dismisses,
                // leaving the field editable.
                if (!clickListener.activity.hasBoundCard)
                    CommonUtils.showDialog(clickListener.activity.mContext, ResourceUtils.getString(clickListener.activity.mContext, "rz_dialog_bank_info_confirm"), message, ResourceUtils.getString(clickListener.activity.mContext, "rz_btn_back_to_modify"), ResourceUtils.getString(clickListener.activity.mContext, "rz_btn_confirm_right"), new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialoginterface, int j)
                        {
                            dialoginterface.dismiss();
                        }

                    }, new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialoginterface, int j)
                        {
                            dialoginterface.dismiss();
                            clickListener.activity.doSmallAmount();
                        }

                    });
                else
                    clickListener.activity.doSmallAmount();
                return;
            }
            if (i + 4 < cardAccountNo.length())
                stringbuilder.append(cardAccountNo.substring(i, i + 4)).append(" ");
            else
                stringbuilder.append(cardAccountNo.substring(i, cardAccountNo.length()));
            i += 4;
        } while (true);
    }

    /**
     * Links back to the listener, through which the activity is reached.
     */
    final CardAuthNextClickListener clickListener;
    /**
     * The account number that was queried, used when the response has none.
     */
    final String accountNo;

    CardBinCallback(CardAuthNextClickListener listener, String cardAccountNo)
    {
        clickListener = listener;
        accountNo = cardAccountNo;
    }
}
