/*
 * Opens the online help page for transfers in the in-app web activity. The page address and a
 * title are passed as intent extras named "url" and "title".
 */
package com.melnetec.plugin.verify.activity;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import android.content.Intent;
import android.view.View;

import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.verify.utils.ResourceUtils;

class TransferHelpClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	TransferHelpClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View paramView) {
		Intent intent = new Intent(activity,
				WebAppActivity.class);
		// The address is the current base URL from VerifyConstants with the help page path
		// appended.
		intent.putExtra("url", VerifyConstants.getCurrUrl()
				+ "/transfer_online_help.html");
		intent.putExtra("title", ResourceUtils.getString(
				activity, "rz_have_question"));
		activity.startActivity(intent);
	}
}
