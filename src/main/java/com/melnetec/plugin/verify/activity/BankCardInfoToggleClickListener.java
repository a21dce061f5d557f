/*
 * Shows or hides the bank card details panel each time its tip row is tapped.
 */
package com.melnetec.plugin.verify.activity;

import android.view.View;

class BankCardInfoToggleClickListener implements View.OnClickListener {
	final TransferValidateTipActivity activity;

	BankCardInfoToggleClickListener(TransferValidateTipActivity paramTransferValidateTipActivity) {
		activity = paramTransferValidateTipActivity;
	}

	public void onClick(View paramView) {
		// 8 and 0 are View.GONE and View.VISIBLE. isShown also checks the view's ancestors.
		activity.bankCardInfoLayout.setVisibility(
				activity.bankCardInfoLayout.isShown() ? 8 : 0);
	}
}
