/*
 * Shows the outcome of a fast-pay verification and returns RESULT_OK when the finish button is
 * pressed. onCreate finds the views, reads the model, account number, status and limit from intent
 * extras, then calls refresh, which picks the icon, message, sub-message and button text from the
 * status. The back key does nothing, so the button is the only way to leave this screen.
 */
package com.melnetec.plugin.verify.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.verify.model.FastPayModel;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.ixtefen.plugin.views.UcfTitleView;

public class FastPayResultActivity extends BaseActivity {
	private TextView mMessage;
	private TextView mSubMessage;

	private ImageView mStateImg;
	private Button mButton;

	private FastPayModel mFastPayModel;
	private String mAccountNo;
	String mStatus;
	Context mContext;

	/**
	 * "00" is success, "02" is in process and "01" is failure. Any other or null status leaves the
	 * image and button unchanged and clears both texts.
	 */
	private void refresh(String status) {
		String string = null;
		SpannableStringBuilder subText = null;
		if ("00".equals(status)) {
			mStateImg.setImageResource(ResourceUtils.getDrawableWithContext(mContext, "rz_success"));
			string = ResourceUtils.getString(mContext, "rz_fast_verify_success");
			// A single space rather than empty text is set as the sub-message on success.
			subText = new SpannableStringBuilder(" ");
			mButton.setText(ResourceUtils.getString(mContext, "rz_btn_finish"));
		} else if ("02".equals(status)) {
			mStateImg.setImageResource(ResourceUtils.getDrawableWithContext(mContext, "rz_success"));
			string = ResourceUtils.getString(mContext, "rz_verify_process");
			subText = new SpannableStringBuilder(
					ResourceUtils.getString(mContext, "rz_fast_verify_process_tip"));
			mButton.setText(ResourceUtils.getString(mContext, "rz_btn_i_know"));
		} else if ("01".equals(status)) {
			mStateImg.setImageResource(ResourceUtils.getDrawableWithContext(mContext, "rz_failure"));
			string = ResourceUtils.getString(mContext, "rz_verify_failed");
			subText = new SpannableStringBuilder(
					ResourceUtils.getString(mContext, "rz_fast_verify_failed_tip")
							+ ResourceUtils.getString(mContext, "rz_tips_melnetec_phone_num"));
			// On failure, the last 10 characters of the sub-message, where the phone-number
			// resource was appended, open a call dialog.
			subText.setSpan(new ClickSpan(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 呼叫
					new AlertDialog.Builder(FastPayResultActivity.this)
							.setMessage(
									VerifyConstants.MERCHANT_NAME_CS_PHONE_NUM)
							.setPositiveButton(
									ResourceUtils.getString(mContext, "rz_dialog_call"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
											// 点击确定按钮拨打电话
											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:"
																	+ VerifyConstants.MERCHANT_NAME_CS_PHONE_NUM));
											// ACTION_CALL needs the call permission. If the
											// SecurityException is thrown, the dialer opens with
											// the same number instead.
											try {
												startActivity(intent);
											} catch (SecurityException e) {
												startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
											}
										}
									})
							.setNegativeButton(
									ResourceUtils.getString(mContext, "rz_btn_cancel"),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											dialog.dismiss();
										}
									}).show();

				}
			}), subText.length() - 10, subText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mButton.setText(ResourceUtils.getString(mContext, "rz_btn_finish"));
		}
		mMessage.setText(string);
		// LinkMovementMethod is needed for the ClickSpan to receive taps.
		mSubMessage.setMovementMethod(LinkMovementMethod.getInstance());
		mSubMessage.setText(subText);
	}

	/**
	 * Left empty so the back key cannot dismiss the result screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtils.getLayout(mContext, "rz_fast_pay_verify_result_activity"));
		UcfTitleView titleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
		titleView.setTitle(ResourceUtils.getString(this, "rz_title_verify_result"));
		titleView.setLeftButtonVisible(false);
		mMessage = (TextView) findViewById(ResourceUtils.getId(mContext, "message"));
		mSubMessage = (TextView) findViewById(ResourceUtils.getId(mContext, "sub_message"));
		mStateImg = (ImageView) findViewById(ResourceUtils.getId(mContext, "image"));

		Intent intent = getIntent();
		// Without an intent mStatus stays null, and refresh sets no text.
		if (intent != null) {
			mFastPayModel = (FastPayModel) intent
					.getSerializableExtra("fastPayModel");
			mAccountNo = intent.getStringExtra("accountNo");
			mStatus = intent.getStringExtra("status");
			mLimitAmount = intent.getStringExtra("limit");
		}
		mButton = (Button) findViewById(ResourceUtils.getId(mContext, "finish_button"));
		mButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FastPayResultActivity.this.setResult(RESULT_OK);
				finish();
			}
		});
		// Runs last, because it needs both the views found above and mStatus.
		refresh(mStatus);
	}

	private String mLimitAmount;

}
