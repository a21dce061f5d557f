package com.melnetec.plugin.certification.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * The service phone number at the end of the "failed" and "in progress" tips: opens the dialer with
 * it (the digits of vp_tips_melnetec_phone_num).
 */
class TipServicePhoneClickListener implements View.OnClickListener {
    final CertificationPayResultActivity activity;

    TipServicePhoneClickListener(CertificationPayResultActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        String phone = ResourceUtil.getString(activity.mContext, "vp_tips_melnetec_phone_num").replaceAll("[^0-9]", "");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
