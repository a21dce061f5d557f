/*
 * Shows a dialog explaining the transfer, with the rz_transfer_tip text styled over fixed
 * character ranges: gray, bold italic, gray again and link blue. The dialog's confirm callback
 * dismisses it, and its cancel callback does nothing.
 */
package com.melnetec.plugin.verify.activity;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.views.UcfDiaFragment;
import com.melnetec.plugin.verify.views.UcfDialogInterface;

class TransferExplanationClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	TransferExplanationClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View v) {
		StringBuffer buffer = new StringBuffer(
				ResourceUtils.getString(activity.context, "rz_transfer_tip"));
		SpannableString sp = new SpannableString(buffer.toString());
		// Span offsets are fixed positions in the localized string, so they must match that text;
		// setSpan rejects a range past its end. Characters 0 to 52 are gray.
		sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourceUtils.getColorId(activity.context, "rz_gray"))), 0, 53,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Characters 55 to 65 are bold italic and also fall inside the gray span from 55 to 95 set
		// next. Characters 53, 54, 96 and 97 keep the default style.
		sp.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 55, 66,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourceUtils.getColorId(activity.context, "rz_gray"))),
				55, 96, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Characters 98 to 127 are colored with rz_link_blue.
		sp.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(ResourceUtils.getColorId(activity.context, "rz_link_blue"))), 98,
				128, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		CommonUtils.showDialog(
						activity.context,
						ResourceUtils.getString(
								activity.context,
								"rz_dialog_transfer_explanation"),
						sp,
						new UcfDialogInterface() {

							@Override
							public void onClick(UcfDiaFragment dialog) {
								dialog.dismiss();
							}

							@Override
							public void onCancleClick(UcfDiaFragment dialog) {

							}
						}, false, null, false,null, null,null,0);
	}
}
