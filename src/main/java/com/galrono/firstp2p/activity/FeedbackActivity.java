/*
 * Lets the user type feedback and posts it to user/feedback together with the device's SDK level,
 * the device model and the app's version name; FeedbackCallback receives the result. The submit
 * button and the back icon share this activity as their click listener, and handleClick tells them
 * apart by id. The activity also answers dialog button callbacks, where a confirm with type 11
 * dismisses the dialog field.
 */
package com.galrono.firstp2p.activity;

import android.app.Dialog;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.HashMap;

/**
 * 
 * 反馈页面
 * 
 * 
 */
public class FeedbackActivity extends BaseActivity implements
		ActivityUtils.DialogCallback {

	private ImageView backImage;

	public Dialog dialog;

	private EditText contentEdit;

	private Button submitButton;

	private TextView titleText;

	@Override
	public void onConfirmClick(int type) {
		switch (type) {
		// Type 11 is the only confirm type acted on; any other type is ignored, as are all cancel
		// clicks.
		case 11:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancelClick(int dialogType) {

	}

	@Override
	protected void initViews() {
		setContentView(R.layout.feedback);
	}

	@Override
	protected void initData() {
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.titleText);
		String title = getString(R.string.feedback);
		titleText.setText(title);
		contentEdit = (EditText) findViewById(R.id.feedback_edittext);
		submitButton = (Button) findViewById(R.id.feedback_button);
	}

	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void handleClick(View v) {

		Editable editable;
		String feedbackContent;

		switch (v.getId()) {
		case R.id.feedback_button: // 提交
			editable = contentEdit.getEditableText();
			feedbackContent = editable.toString();
			// TextUtils.isEmpty does not trim, so text made only of spaces is still submitted.
			if (!TextUtils.isEmpty(feedbackContent)) {
				// 隐藏软键盘
				ActivityUtils.hideSoftKeyboard(FeedbackActivity.this.getSelf(),
						backImage);
				submitFeedback(feedbackContent);
			} else {
				// Empty input stops here with a prompt and nothing is sent.
				this.showToast(getString(R.string.feedback_prompt));
				return;
			}

			break;
		case R.id.backImg:
			finish();
			break;

		}
	}

	private void submitFeedback(String content) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("user/feedback");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("content", content);

		// Build.VERSION.SDK is the API level as a string, for example "19".
		requestVo.requestDataMap.put("sysver", android.os.Build.VERSION.SDK);

		requestVo.requestDataMap.put("softver",
				CodecUtils.getVersionName(this));

		requestVo.requestDataMap.put("models", android.os.Build.MODEL);

		// The imei and mobile keys are always sent with constant values.
		requestVo.requestDataMap.put("imei", "");

		requestVo.requestDataMap.put("mobile", "");

		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = Object.class;
		RequestManager.sendRequest(requestVo, new FeedbackCallback(
				this, this), getHandler());
	}
}
