/*
 * Presents a screen without a title bar, holding a bank outlet input field and cancel and confirm
 * texts. Each text's click goes to its own listener, and both listeners are built with this
 * activity.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * 
 * 增加银行网点
 * 
 */
public class BanksOutLetsDialogActivity extends Activity {

	EditText bankOutletsEdit;

	private TextView cancelText;
	private TextView confirmText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bankoutletsdialog);
		cancelText = (TextView) findViewById(R.id.cancel_text);
		confirmText = (TextView) findViewById(R.id.confirmation_text);
		bankOutletsEdit = (EditText) findViewById(R.id.bank_outlets_edit);
		cancelText.setOnClickListener(new CancelClickListener(this));
		confirmText.setOnClickListener(new ConfirmClickListener(this));
	}
}
