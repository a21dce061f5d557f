/*
 * Shows a pushed notification's title and message in a title-less, dialog-styled activity with two
 * buttons. Their click handling lives in PushIknowListener and PushCancelListener, each given this
 * activity.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

public class PushDialogActivity extends Activity {
	private Button cancelButton;
	private Button iknowButton;
	private TextView titleText;
	private TextView messageText;
	String title;
	String message;
	boolean isNotify;
	String customContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mydialog);

		messageText = (TextView) findViewById(R.id.message_text);
		iknowButton = (Button) findViewById(R.id.iknow_text);
		cancelButton = (Button) findViewById(R.id.cancel_text);
		titleText = (TextView) findViewById(R.id.myDialogTitle);

		// Every read goes through getExtras(), so the launching intent must carry an extras
		// bundle. isNotify and customContentString are read into fields, but only title and
		// message are displayed here.
		title = getIntent().getExtras().getString("title");
		message = getIntent().getExtras().getString("message");
		isNotify = getIntent().getExtras().getBoolean("isNotify");
		customContent = getIntent().getExtras()
				.getString("customContentString");

		titleText.setText(title);
		messageText.setText(message);

		iknowButton.setOnClickListener(new PushIknowListener(this));
		cancelButton.setOnClickListener(new PushCancelListener(this));

	}
}
