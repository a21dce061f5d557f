/*
 * Opens the installed banking app for the bank this screen shows, or shows a toast saying why it
 * can't. It asks the activity for the package name mapped to its bankId, then asks the package
 * manager for a launch intent. The bank name from the activity's TransferModel fills either toast
 * text.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.certification.views.UcfToast;

class BankAppClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	BankAppClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View paramView) {
		String appPackageName = activity.getAppPackageName(activity.bankId);
		// "-1" is the value getAppPackageName returns when no package is configured, so this
		// branch runs only for a mapped bank.
		if (!"-1".equals(appPackageName)) {
			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(appPackageName);
			// No launch intent is available for that package on this device, so the no-app message
			// is shown instead.
			if (intent == null) {
				String string = String.format(
						ResourceUtils.getString(activity.context, "rz_tips_noapp"),
						activity.mTransferModel.transferBankName);
				UcfToast.makeText(
						activity,
						string, Toast.LENGTH_LONG).show();
			} else {
				activity.startActivity(intent);
			}
		} else {
			String string = String.format(
					ResourceUtils.getString(activity.context, "rz_tips_nosupport"),
					activity.mTransferModel.transferBankName);
			UcfToast.makeText(
					activity,
					string, Toast.LENGTH_LONG).show();
		}
	}
}
