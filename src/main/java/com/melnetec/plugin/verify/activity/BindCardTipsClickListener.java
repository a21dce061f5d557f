/*
 * Opens a tips dialog in the loading-dialog style when the pay-info row is tapped. Its body text
 * is built from two string resources with VerifyConstants.MERCHANT_NAME between them.
 */
package com.melnetec.plugin.verify.activity;

import android.view.View;

import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.certification.views.TipsDialog;

// Referenced classes of package com.melnetec.plugin.verify.activity:
// CardAuthActivity

class BindCardTipsClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        TipsDialog tipsdialog = new TipsDialog(activity.mContext, ResourceUtils.getStyle(activity.mContext, "rz_loading_dialog"));
        tipsdialog.setTitle(ResourceUtils.getString(activity.mContext, "rz_dialog_bind_card_tips"));
        // The content is the first resource, then the merchant name, then the second resource,
        // concatenated with no separators.
        tipsdialog.setContent((new StringBuilder(String.valueOf(ResourceUtils.getString(activity.mContext, "rz_dialog_bind_card_explaining_content")))).append(VerifyConstants.MERCHANT_NAME).append(ResourceUtils.getString(activity.mContext, "rz_dialog_bind_card_explaining_content2")).toString());
        tipsdialog.show();
    }

    final CardAuthActivity activity;

    BindCardTipsClickListener(CardAuthActivity cardauthactivity)
    {
        activity = cardauthactivity;
    }
}
