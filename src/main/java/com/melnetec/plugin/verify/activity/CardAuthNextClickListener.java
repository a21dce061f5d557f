/*
 * Handles the next-button tap. Entered cards must pass validateInput, while bound cards skip it.
 * The listener blocks repeat taps through the activity's next-clickable flag, then posts a
 * card-BIN query for the chosen account number. CardBinCallback clears the block and continues the
 * flow.
 */
package com.melnetec.plugin.verify.activity;

import android.view.View;

import com.melnetec.plugin.verify.model.CardBin;
import com.melnetec.plugin.verify.utils.VerifyConstants;

// Referenced classes of package com.melnetec.plugin.verify.activity:
// CardAuthActivity

class CardAuthNextClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
label0:
        {
            if (activity.hasBoundCard || activity.validateInput())
            {
                // Stops when the model is missing or a query is already in flight.
                if (activity.mRemitModel == null || !activity.getNextBtnClickable())
                    break label0;
                // Cleared before posting so a second tap cannot send a duplicate query;
                // CardBinCallback sets it back to true on both success and failure.
                activity.setNextBtnClickable(false);
                // Bound cards use the model's account number, others the typed digits; the
                // callback keeps this value as its fallback.
                final String accountNo = activity.hasBoundCard ? activity.mRemitModel.accountNo : activity.mEditText.getData().toString();
                StringBuffer stringbuffer = new StringBuffer();
                stringbuffer.append(VerifyConstants.getCurrUrl()).append("/bank/queryCardBin").append("?");
                stringbuffer.append("merchantId=").append(activity.mRemitModel.merchantId);
                stringbuffer.append("&accountNo=").append(accountNo);
                activity.post(stringbuffer.toString(), true, new CardBinCallback(this, accountNo), CardBin.class);
            }
            return;
        }
        return;
    }

    final CardAuthActivity activity;

    CardAuthNextClickListener(CardAuthActivity cardauthactivity)
    {
        activity = cardauthactivity;
    }
}
