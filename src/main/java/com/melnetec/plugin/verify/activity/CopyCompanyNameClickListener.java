/*
 * Copies the receiving company name to the clipboard exactly as displayed, then shows a success
 * toast.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.certification.views.UcfToast;

class CopyCompanyNameClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	CopyCompanyNameClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View paramView) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Unlike the account number, the name is copied without removing spaces, so any spacing in
		// the shown name is kept.
		cmb.setText(activity.receiveNameView.getText().toString());

		UcfToast.makeText(activity.context, ResourceUtils.getString(activity.context, "rz_tips_copy_succeed")).show();
	}
}
