/*
 * Collects a bank card number, real name and ID number to confirm the user's identity before a
 * pay-password reset, then requests an SMS code and hands off to PostCodeActivity. onCreate reads
 * the receiver, the PayGateModel and the FROMFUND flag from the intent, wires the views and
 * finally calls init, which decides whether the bank field is shown and what hint it gets. Text
 * listeners enable Next only while the required fields are filled. A Next tap runs validateInput
 * and then getSmsCode, whose callback starts PostCodeActivity for a result. RESULT_OK notifies the
 * caller's receiver and closes this screen. The ID and bank fields use the custom keyboard in
 * mBinKeyBoard instead of the system keyboard.
 */
package com.melnetec.plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.http.ModelCallback;
import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.CardBin;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;
import com.melnetec.plugin.utils.LogUtils;
import com.melnetec.plugin.utils.ResourceUtils;
import com.ixtefen.view.customviews.ClearableEditText;
import com.ixtefen.view.customviews.ClearableEditText.OnTextChangedListener;
import com.ixtefen.view.customviews.ClickSpan;
import com.ixtefen.view.customviews.ClickSpan.onSpanClickListener;
import com.melnetec.plugin.certification.views.IDCardEditText;
import com.melnetec.plugin.certification.views.MyKeyboardWindow;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.ixtefen.plugin.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;

import java.util.ArrayList;

/**
 * The nested listeners are static classes that hold the activity explicitly, so they read and
 * change its package-private fields directly.
 */
@SuppressLint("DefaultLocale")
public class ForgetPayPasswdActivity extends BaseActivity {

	/**
	 * Receiver from the "key_receiver" extra; it is notified after a successful reset and
	 * forwarded to PostCodeActivity.
	 */
	ResultReceiver mCallback;

	/**
	 * Custom keyboard for the ID and bank fields; mode 1 is set for the ID field and mode 0 for
	 * the bank field.
	 */
	MyKeyboardWindow mBinKeyBoard;
	Context mContext;
	NumberEditText mBankEdit;
	ClearableEditText mNameEdit;
	IDCardEditText mIdEdit;
	private Button mNextButton;
	private TextView mBankTipView;
	private UcfTitleView mTitleView;
	/**
	 * Taken from mPayGate.bankCards; init only looks at the first entry.
	 */
	private ArrayList<BankInfor> mBindedBanks;
	PayGateModel mPayGate;
	/**
	 * Starts empty, and while empty CardBinCallback skips its bank-code comparison.
	 */
	String mBankCode = "";
	/**
	 * Full number of the bound card, set by init; when non-empty and the bank field is visible,
	 * the typed number must equal it exactly.
	 */
	private String mBankNum = "";
	private boolean isCreditCard = false;
	/**
	 * Empty means no name check; otherwise the typed name must match exactly, case included.
	 */
	private String mRealName = "";
	/**
	 * Empty means no ID check; otherwise the typed ID is compared ignoring case.
	 */
	private String mCardNo = "";
	/**
	 * Chooses in init between mPayGate.accountNo and the bound-card list, and is forwarded to
	 * PostCodeActivity.
	 */
	boolean fromFund;
	
	/**
	 * Request code for PostCodeActivity; onActivityResult acts only on results carrying it.
	 */
	private static final int REQ_REGET_PAY_PW = 0x65;

	/**
	 * Back and the title's left button both come here: a confirm dialog where giving up notifies
	 * cancel through the receiver, and the cancel button performs no action of its own.
	 */
	final void backBtnPressed() {
		CommonUtils.showDialog(mContext, ResourceUtils.getString(mContext, "up_dialog_giveup_findback_passwd"), null, null, new GiveUpClickListener(this), new CancelClickListener(this));
	}

	/**
	 * Reads mPayGate.accountNo when fromFund is true, so mPayGate must be non-null in that case.
	 * With no card the bank field is hidden and a generic input hint is shown.
	 */
	private void init() {
		boolean bankNoListIsNullOrEmpty = false;
		if (fromFund) {
			bankNoListIsNullOrEmpty = CommonUtils.isEmpty(mPayGate.accountNo);
			if (bankNoListIsNullOrEmpty) {
				// 若未绑定银行卡，则显示输入信息提示
				mBankTipView.setText(ResourceUtils.getString(mContext, "up_input_info_get_pw"));
			}
			mBankEdit.setVisibility(bankNoListIsNullOrEmpty ? View.GONE : View.VISIBLE);
			// The length > 3 guard keeps substring(accNum - 4) from going negative; e.g.
			// "6222020012345678" (16 chars) gives substring(12, 16) = "5678". With 1 to 3
			// characters the field is shown but mBankNum stays empty, so no match check runs.
			if (!bankNoListIsNullOrEmpty && mPayGate.accountNo.length() > 3) {
				// 提示银行卡后4位
				mBankNum = mPayGate.accountNo;
				int accNum = mPayGate.accountNo.length();
				mBankTipView.setText(ResourceUtils.getString(mContext, "up_please_tail") + mPayGate.accountNo.substring(accNum - 4, accNum) + ResourceUtils.getString(mContext, "up_card_info"));
			}

		} else {
			bankNoListIsNullOrEmpty = (mBindedBanks == null) || (mBindedBanks.size() == 0);
			if (bankNoListIsNullOrEmpty) {
				// 若未绑定银行卡，则显示输入信息提示
				mBankTipView.setText(ResourceUtils.getString(mContext, "up_input_info_get_pw"));
			}
			mBankEdit.setVisibility(bankNoListIsNullOrEmpty ? View.GONE : View.VISIBLE);
			// Only the first bound card is used for the hint and the match check, with the same
			// four-character minimum as above.
			if (!bankNoListIsNullOrEmpty && mBindedBanks.get(0).getCardNo() != null && mBindedBanks.get(0).getCardNo().length() > 3) {
				// 提示第一张银行卡后4位
				mBankNum = mBindedBanks.get(0).getCardNo();
				int accNum = mBindedBanks.get(0).getCardNo().length();
				mBankTipView.setText(ResourceUtils.getString(mContext, "up_please_tail")
						+ mBindedBanks.get(0).getCardNo().substring(accNum - 4, accNum) + ResourceUtils.getString(mContext, "up_card_info"));
			}
		}

	}

	/**
	 * The null check matters because onCreate registers the text listeners before mNextButton is
	 * assigned. This enabled state is separate from setNextBtnClickable, which marks a request in
	 * flight.
	 */
	final void setNextBtnState(boolean state) {
		if(mNextButton != null) {
			mNextButton.setEnabled(state);
			mNextButton.setClickable(state);
		}
	}

	@SuppressLint("DefaultLocale")
	final boolean validateInput() {
		boolean ret = false;
		SpannableStringBuilder mbuilder = new SpannableStringBuilder();
		String bankNo = mBankEdit.getData();
		LogUtils.debug("avin", "bankId:" + bankNo + ",mBankNum:" + mBankNum);
		String idnum = mIdEdit.getData();
		// 验证银行卡号
		if (mBankEdit.isShown() && (bankNo.length() < 13 || bankNo.length() > 20)) {
			UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_bank_no_length")).show();
		} else if (!CommonUtils.isEmpty(mBankNum) && mBankEdit.getVisibility() == View.VISIBLE && !mBankNum.equals(bankNo)) {
			// 身份验证--银行卡号不一致
			UcfToast.makeText(mContext, ResourceUtils.getString(this, "up_validate_bank_identity_check_failed")).show();
		} else if (isCreditCard) {
			UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_not_support_credit_card")).show();
		} else if (!"".equals(mRealName) && !mNameEdit.getText().toString().equals(mRealName)) {
			UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_bank_identity_check_failed")).show();
		} else {
			if (idnum.length() != 18) {
				UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_id_card_length")).show();
			} else {
				// Format validity is decided by CommonUtils.isValidIdCard and runs only after the
				// length is exactly 18.
				if (!CommonUtils.isValidIdCard(idnum)) {
					UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_valid_id_card")).show();
				} else {
					// The case-insensitive compare lets an ID ending in a letter match whether it
					// was typed in upper or lower case.
					if(!"".equals(mCardNo) && !mIdEdit.getData().toString().equalsIgnoreCase(mCardNo)) {
						UcfToast.makeText(this, ResourceUtils.getString(this, "up_validate_bank_identity_check_failed")).show();
					} else {
						ret = true;
					}
					
				}
			}
		}
		return ret;
	}

	/**
	 * Clearing the clickable flag first makes NextClickListener ignore further taps until
	 * SmsCallback restores it on success or failure.
	 */
	public void getSmsCode() {
		this.setNextBtnClickable(false);

		// 调用发验证码接口
		StringBuffer url = new StringBuffer();
		// The request goes to /sms/sendSMS with merchantId and the mobile number from mPayGate,
		// not a number the user typed.
		url.append(Constants.getBaseUrl()).append("/sms/sendSMS").append("?");
		url.append("merchantId=").append(mPayGate.merchantId);

		String phoneNum = mPayGate.mobileNo;
		LogUtils.debug("ouou", " ##phoneNum:" + phoneNum);

		url.append("&mobileNo=").append(phoneNum);
		post(url.toString(), true, new SmsCallback(this, phoneNum), BaseModel.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or a cancelled result leaves this screen open.
		if (requestCode == REQ_REGET_PAY_PW && resultCode == Activity.RESULT_OK) {
			// 支付密码找回成功，关闭该界面，并通知上个页面继续操作
			CommonUtils.notifyReceiver(mCallback, mContext);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		backBtnPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras must be read before init runs at the end, because init depends on mPayGate,
		// mBindedBanks and fromFund.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceUtils.getLayout(this, "up_fill_card_info_activity"));
		mCallback = getIntent().getParcelableExtra("key_receiver");
		mPayGate = (PayGateModel) getIntent().getSerializableExtra("data");
		// 若支付信息不为空，设置用户realname、证件号及已绑定银行卡
		if (mPayGate != null) {
			this.mRealName = mPayGate.realName;
			this.mCardNo = mPayGate.cardNo;
			this.mBindedBanks = mPayGate.bankCards;
		}
		Intent intent = getIntent();
		fromFund = intent.getBooleanExtra("FROMFUND", false);

		/** 顶部返回栏 */
		mTitleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
		mTitleView.setTitle(ResourceUtils.getString(mContext, "up_btn_forget"));
		mBankTipView = (TextView) findViewById(ResourceUtils.getId(this, "input_card_info_view"));
		mTitleView.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backBtnPressed();
			}
		});

		TextView textView = (TextView) findViewById(ResourceUtils.getId(this, "agreement"));
		String text = textView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// The clickable span runs from index 2 to the end, leaving the first two characters plain;
		// agreement text shorter than two characters would make setSpan throw.
		builder.setSpan(new ClickSpan(new SpanClickListener(this)), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what routes taps on the TextView to the ClickSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(builder);

		mBankEdit = (NumberEditText) findViewById(ResourceUtils.getId(this, "bank_num"));
		mBankEdit.setLogoDrawable(ResourceUtils.getDrawable(this, "up_bank_card_icon"));
		mNameEdit = (ClearableEditText) findViewById(ResourceUtils.getId(this, "name_view"));
		mNameEdit.setLogoDrawable(ResourceUtils.getDrawable(this, "up_person_icon"));
		mIdEdit = (IDCardEditText) findViewById(ResourceUtils.getId(this, "id_view"));
		mIdEdit.setLogoDrawable(ResourceUtils.getDrawable(this, "up_id_icon"));

		// One shared listener re-evaluates all three fields whenever any of them changes.
		TextChangeListener textChangeListener = new TextChangeListener(this);

		mBankEdit.setOnTextChangedListener(textChangeListener);
		mIdEdit.setOnTextChangedListener(textChangeListener);
		mNameEdit.setOnTextChangedListener(textChangeListener);

		mNextButton = (Button) findViewById(ResourceUtils.getId(this, "next_btn"));
		mNextButton.setOnClickListener(new NextClickListener(this));

		mBinKeyBoard = (MyKeyboardWindow) findViewById(ResourceUtils.getId(this, "bin_keyboard"));

		// Only the ID and bank fields get the custom-keyboard listeners; the name field keeps the
		// system keyboard.
		mIdEdit.setOnFocusChangeListener(keyOnFocusChangeListener);
		mIdEdit.setOnClickListener(keyOnClickListener);
		mBankEdit.setOnFocusChangeListener(keyOnFocusChangeListener);
		mBankEdit.setOnClickListener(keyOnClickListener);

		// The name field's existing focus listener is wrapped rather than replaced, so its own
		// behaviour still runs before the keyboard is shown.
		OnFocusChangeListener listener = mNameEdit.getOnFocusChangeListener();
		FocusChainListener showKeyBoardListener = new FocusChainListener(this, listener);
		mNameEdit.setOnFocusChangeListener(showKeyBoardListener);

		CommonUtils.setupEditText(mIdEdit);
		CommonUtils.setupEditText(mBankEdit);
		init();
	}
	
	/**
	 * The bank field counts only while it is shown. For example, with the bank field hidden and
	 * name and ID non-empty, Next is enabled.
	 */
	static class TextChangeListener implements OnTextChangedListener {

		final ForgetPayPasswdActivity activity;
		
		TextChangeListener(ForgetPayPasswdActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onTextChanged() {
			if ((activity.mBankEdit.isShown() && activity.mBankEdit.getText().length() == 0) || activity.mNameEdit.getText().length() == 0
					|| activity.mIdEdit.getText().length() == 0) {
				activity.setNextBtnState(false);
			} else {
				activity.setNextBtnState(true);
			}
		}
	}
	
	/**
	 * Opens the user protocol page at the base URL in WebAppActivity, with a localized title.
	 */
	static class SpanClickListener implements onSpanClickListener {
		final ForgetPayPasswdActivity activity;
		SpanClickListener(ForgetPayPasswdActivity activity){
			this.activity = activity;
			
		}

		@Override
		public void onSpanClick() {
			Intent intent = new Intent(activity.mContext, WebAppActivity.class);
			intent.putExtra("url", Constants.getBaseUrl() + "/user_protocol.jsp");
			intent.putExtra("title", ResourceUtils.getString(activity.mContext, "up_title_user_protocol"));
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Delegates to the wrapped listener first, then opens the system keyboard 200 ms after the
	 * field gains focus.
	 */
	static class FocusChainListener implements OnFocusChangeListener {
		final OnFocusChangeListener listener;
		final ForgetPayPasswdActivity activity;

		FocusChainListener(ForgetPayPasswdActivity activity, OnFocusChangeListener mNameEditFocusChanger) {
			super();
			this.activity = activity;
			this.listener = mNameEditFocusChanger;
		}

		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			listener.onFocusChange(v, hasFocus);
			// 显示键盘
			if (hasFocus) {
				v.postDelayed(new ShowKeyboardRunnable(this, v), 200);
			}
		}
		
		static class ShowKeyboardRunnable implements Runnable {
			final View v;
			final FocusChainListener owner;
			
			ShowKeyboardRunnable(FocusChainListener owner, View v){
				this.owner = owner;
				this.v = v;
			}

			@Override
			public void run() {
				// Uses the activity's InputMethodManager; showSoftInput targets the view that
				// gained focus.
				InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.showSoftInput(v, 0);
			}
		}
	}
	
	/**
	 * validateInput runs before the in-flight check, so its toasts still appear while a request is
	 * pending, but getSmsCode is only called when both pass.
	 */
	static class NextClickListener implements OnClickListener{
		final ForgetPayPasswdActivity activity;
		NextClickListener(ForgetPayPasswdActivity activity){
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.validateInput() && activity.getNextBtnClickable()) {
				activity.getSmsCode();
			}
		}
	}
	
	/**
	 * Both outcomes restore the clickable flag and close the progress dialog; only success moves
	 * on to PostCodeActivity.
	 */
	static class SmsCallback extends ModelCallback {
		
		final ForgetPayPasswdActivity activity;
		final String mobileNo;
		
		SmsCallback(ForgetPayPasswdActivity activity, String mobileNo){
			super();
			this.activity = activity;
			this.mobileNo = mobileNo;
		}

		@Override
		public void onFailure(BaseModel result) {
			activity.setNextBtnClickable(true);
			activity.closeProgressDialog();
		}

		@Override
		public <T> void onModel(T o) {
			activity.setNextBtnClickable(true);
			activity.closeProgressDialog();
			Intent intent = new Intent(activity, PostCodeActivity.class);
			intent.putExtra("data", activity.mPayGate);
			intent.putExtra("FROMFUND", activity.fromFund);
			intent.putExtra("key_receiver", activity.mCallback);
			// use_binded_card mirrors whether the bank field was visible, which init decided from
			// the bound-card data.
			if (activity.mBankEdit.getVisibility() == View.VISIBLE)
				intent.putExtra("use_binded_card", true);
			else
				intent.putExtra("use_binded_card", false);
			intent.putExtra("key_mobile_no", mobileNo);
			// The typed bank number is forwarded even when the field is hidden.
			intent.putExtra("key_card_num", activity.mBankEdit.getData().toString());
			activity.startActivityForResult(intent, REQ_REGET_PAY_PW);
		}
	}
	
	/**
	 * As a field initializer this runs during construction, so it exists before onCreate attaches
	 * it.
	 */
	public View.OnFocusChangeListener keyOnFocusChangeListener = new KeyFocusListener(this);
	
	/**
	 * On focus, the system keyboard is hidden and the custom one appears after 350 ms. On losing
	 * focus, the custom keyboard is hidden only when neither the ID nor the bank field reports
	 * focus, so moving between those two keeps it up.
	 */
	static class KeyFocusListener implements View.OnFocusChangeListener {
		
		final ForgetPayPasswdActivity activity;
		
		KeyFocusListener(ForgetPayPasswdActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onFocusChange(final View v, boolean hasFocus) {
			if (hasFocus) {
				if (v instanceof ClearableEditText) {
					((ClearableEditText) v).manageClearButton();
				}
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				v.postDelayed(new KeyFocusRunnable(this, v), 350);
			} else {
				if (v instanceof ClearableEditText) {
					((ClearableEditText) v).removeClearButton();
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				if (!(activity.mIdEdit.isFocused() || activity.mBankEdit.isFocused())) {
					activity.mBinKeyBoard.setVisibility(View.GONE);
				}
			}
		}
		
		/**
		 * The cast to EditText relies on this listener being attached only to the ID and bank
		 * fields.
		 */
		static class KeyFocusRunnable implements Runnable {
			final KeyFocusListener owner;
			final View v;
			KeyFocusRunnable(KeyFocusListener owner, final View v){
				this.owner = owner;
				this.v = v;
			}

			@Override
			public void run() {
				if (v == owner.activity.mIdEdit) {
					owner.activity.mBinKeyBoard.setXMode(1);
				} else {
					owner.activity.mBinKeyBoard.setXMode(0);
				}
				owner.activity.mBinKeyBoard.setVisibility(View.VISIBLE);
				owner.activity.mBinKeyBoard.setInputEditText((EditText) v);
			}
		}
	}
	
	/**
	 * Handles taps on a field that already has focus: it reopens the custom keyboard if it was
	 * hidden, since no focus change would fire.
	 */
	public View.OnClickListener keyOnClickListener = new KeyClickListener(this);
	
	static class KeyClickListener implements View.OnClickListener {
		final ForgetPayPasswdActivity activity;
		KeyClickListener(ForgetPayPasswdActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(final View v) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// A runnable is posted only when the keyboard is GONE; a tap while it is visible just
			// hides the system keyboard.
			if (activity.mBinKeyBoard.getVisibility() == View.GONE) {
				v.postDelayed(new KeyClickRunnable(this, v), 350);
			}
		}
		
		/**
		 * Same effect as KeyFocusRunnable, but visibility is set before the mode and target field.
		 */
		static class KeyClickRunnable implements Runnable {
			
			final KeyClickListener owner;
			final View v;
			
			KeyClickRunnable(KeyClickListener owner, final View v){
				this.owner = owner;
				this.v = v;
			}

			@Override
			public void run() {
				owner.activity.mBinKeyBoard.setVisibility(View.VISIBLE);
				if (v == owner.activity.mIdEdit) {
					owner.activity.mBinKeyBoard.setXMode(1);
				} else {
					owner.activity.mBinKeyBoard.setXMode(0);
				}
				owner.activity.mBinKeyBoard.setInputEditText((EditText) v);
			}
		}
	}

	/**
	 * Sends the typed card number to /bank/queryCardBin and does nothing when mPayGate is null;
	 * the SMS request follows only from CardBinCallback.
	 */
	public void validateCardBinAndSendSms() {
		if (mPayGate != null) {
			StringBuffer url = new StringBuffer();
			url.append(Constants.getBaseUrl()).append("/bank/queryCardBin").append("?");
			url.append("merchantId=").append(mPayGate.merchantId);
			url.append("&accountNo=").append(mBankEdit.getData());
			post(url.toString(), true, new CardBinCallback(this), CardBin.class);
		}
	}

	@SuppressWarnings("unused")
	static class CardBinCallback extends ModelCallback {
		final ForgetPayPasswdActivity activity;

		CardBinCallback(ForgetPayPasswdActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public <T> void onModel(T o) {
			activity.setNextBtnClickable(true);
			activity.closeProgressDialog();
			CardBin result = (CardBin) o;
			String bankCode = result.getBankCode();
			String cardType = result.getCardType();
			if (!CommonUtils.isEmpty(activity.mBankCode) && !activity.mBankCode.equalsIgnoreCase(bankCode)) {
				CommonUtils.showAlertDialog(activity.mContext, ResourceUtils.getString(activity.mContext, "up_validate_bankcode_not_same"), new BankCodeClickListener(this), false, null);
			} else {
				// 卡类型不为空,且卡类型不为借记卡
				if (!CommonUtils.isEmpty(cardType) && !"4".equals(cardType)) {
					CommonUtils.showAlertDialog(activity.mContext, ResourceUtils.getString(activity.mContext, "up_validate_not_support_credit_card"), new CreditCardClickListener(this), false,
							null);
				} else {
					activity.getSmsCode();
				}
			}
		}

		@Override
		public void onFailure(BaseModel result) {
			activity.setNextBtnClickable(true);
			activity.closeProgressDialog();
		}
		
		static class BankCodeClickListener implements OnClickListener {
			
			final CardBinCallback owner;
			
			BankCodeClickListener(CardBinCallback owner){
				this.owner = owner;
			}

			@Override
			public void onClick(View v) {

			}
		}
		
		static class CreditCardClickListener implements OnClickListener {
			final CardBinCallback owner;
			CreditCardClickListener(CardBinCallback owner){
				this.owner = owner;
			}

			@Override
			public void onClick(View v) {

			}
		}
	}
	
	/**
	 * Reads the receiver from the intent again; it is the same "key_receiver" extra that onCreate
	 * stored in mCallback.
	 */
	static class GiveUpClickListener implements OnClickListener {
		final ForgetPayPasswdActivity activity;
		
		GiveUpClickListener(ForgetPayPasswdActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			CommonUtils.notifyCancel((ResultReceiver) activity.getIntent().getParcelableExtra("key_receiver"), activity.mContext);
		}
	}
	
	static class CancelClickListener implements OnClickListener {
		final ForgetPayPasswdActivity activity;
		CancelClickListener(ForgetPayPasswdActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {

		}
	}
}
