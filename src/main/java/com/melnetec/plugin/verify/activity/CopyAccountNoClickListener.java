/*
 * Copies the receiving account number to the clipboard with the display spaces removed, then shows
 * a success toast.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.certification.views.UcfToast;

class CopyAccountNoClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	CopyAccountNoClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View paramView) {
		ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The view shows the number in space-separated groups of four, so removing every space
		// gives back the plain digits, e.g. "1234 5678 90" becomes "1234567890".
		cmb.setText(activity.receiveAccountView.getText().toString().replace(" ", ""));

		UcfToast.makeText(activity.context, ResourceUtils.getString(activity.context, "rz_tips_copy_succeed")).show();
	}
}
