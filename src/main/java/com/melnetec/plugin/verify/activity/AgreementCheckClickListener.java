/*
 * Flips the agreement checkbox's selected state when it is tapped, then enables the next button
 * only if the box is now selected and the card-number field holds at least one character.
 */
package com.melnetec.plugin.verify.activity;

import android.view.View;

// Referenced classes of package com.melnetec.plugin.verify.activity:
// CardAuthActivity

class AgreementCheckClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.mCheckBtn.setSelected(!activity.mCheckBtn.isSelected());
        if (activity.mCheckBtn.isSelected() && activity.mEditText.getData().length() > 0)
            activity.setNextBtnState(true);
        else
            activity.setNextBtnState(false);
    }

    final CardAuthActivity activity;

    AgreementCheckClickListener(CardAuthActivity cardauthactivity)
    {
        activity = cardauthactivity;
    }
}
