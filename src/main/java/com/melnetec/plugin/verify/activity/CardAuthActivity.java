/*
 * Drives the small-amount card verification screen. onCreate reads a RemitModel from the intent,
 * masks its realName and cardNo, and wires the agreement link, checkbox, title back button and
 * next button. It then inflates either the bound-card view or the card-entry view.
 * CardAuthNextClickListener validates the input and queries the card BIN, and CardBinCallback then
 * calls doSmallAmount, which posts the remit request and passes the returned status and limit to
 * the result screen. The next button's enabled state is set from several places: the checkbox
 * listener, the text watcher, the branch in onCreate and the remit failure callback.
 */
package com.melnetec.plugin.verify.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.AuthCardInfo;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.model.RemitModel;
import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.verify.utils.BinJsonLoader;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.melnetec.plugin.verify.views.NumKeyBoard;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.ixtefen.plugin.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;

import org.json.JSONArray;

public class CardAuthActivity extends BaseActivity {

	/**
	 * Its selected state stands for the agreement checkbox; the click listener and the text
	 * watcher read it to decide whether next is enabled.
	 */
	Button mCheckBtn;
	TextView mBankListText;
	// 打款model
	RemitModel mRemitModel;
	private Button mNextButton;
	// 是否可以点击选择银行按钮
	private boolean mChooseBtnCanClick = true;
	String mBankNo = "";
	private ImageView mBankLogo;
	private TextView mBankName;
	private TextView mUserName;
	private TextView mUserId;
	private LinearLayout mPayInfoLayout;
	private String mBankCode = "";
	NumberEditText mEditText;
	protected JSONArray mBinJson;
	NumKeyBoard keyBoard;
	/**
	 * When true, validateInput rejects the number even if its length is valid.
	 */
	boolean isCreditCard = false;
	/**
	 * Set in onCreate from whether the model has bank cards. It picks where the account number
	 * comes from and whether the confirm dialog is shown.
	 */
	boolean hasBoundCard;
	ScrollView mScrollView;
	Context mContext;
	/**
	 * Masked copies are computed in onCreate; both stay empty strings until then.
	 */
	String mMaskedRealName = "";
	String mMaskedCardNo = "";
	/**
	 * 活动的回调
	 */
	ResultReceiver mCallback;

	@Override
	public void onBackPressed() {
		// The system back key and the title's back button share the same cancel-confirmation
		// dialog.
		backBtnPressed();
	}

	/**
	 * The first dialog listener only dismisses. The second dismisses, sets RESULT_CANCELED and
	 * finishes the activity.
	 */
	final void backBtnPressed() {

		CommonUtils.showDialog(mContext,
				ResourceUtils.getString(mContext, "rz_cancel_auth"), null, null,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						CardAuthActivity.this.setResult(RESULT_CANCELED);
						finish();
					}
				});
	}

	final void doSmallAmount() {
		String url = VerifyConstants.getCurrUrl();
		StringBuffer postUrl = new StringBuffer();
		postUrl.append(url).append("/remit/remit");
		postUrl.append("?merchantId=").append(mRemitModel.merchantId);
		// A bound card uses the model's account. Otherwise the typed digits are sent and also
		// stored in the model, so later steps see the same number.
		if (hasBoundCard) {
			postUrl.append("&accountNo=").append(mRemitModel.accountNo);
		} else {
			postUrl.append("&accountNo=").append(mEditText.getData().toString());
			mRemitModel.accountNo = mEditText.getData().toString();
		}

		postUrl.append("&userId=").append(mRemitModel.userId);
		postUrl.append("&realName=").append(mRemitModel.realName);
		postUrl.append("&cardNo=").append(mRemitModel.cardNo);
		
		postIgnorStatus(postUrl.toString(), true,
				new ModelCallback() {

					@Override
					public void onFailure(BaseModel baseModel) {
						// Re-enables next so the user can retry after a failed remit request.
						setNextBtnState(true);
						closeProgressDialog();

					}

					@Override
					public <T> void onModel(T model) {

						closeProgressDialog();

						// The cast holds because AuthCardInfo.class is passed as the model type to
						// postIgnorStatus.
						AuthCardInfo authCardInfo = (AuthCardInfo) model;
						String status = authCardInfo.status;
						String limit = authCardInfo.limit;

						gotoResultActivity(VerifyConstants.SMALLAMOUNT_TYPE,
								status, limit);

					}
				}, AuthCardInfo.class, true);
	}

	/**
	 * The null check turns calls made before onCreate finds the button into no-ops.
	 */
	final void setNextBtnState(boolean btnState) {
		if (mNextButton != null) {
			mNextButton.setEnabled(btnState);
			mNextButton.setClickable(btnState);
		}
	}

	private void setNumKeyBoard(final View firstView, NumberEditText et) {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		// The keypad spans the full display width and one third of its height.
		keyBoard = new NumKeyBoard(this, width, height / 3, true, et);
		// TYPE_NULL stops the system soft keyboard from opening for this field. onTouch sets it
		// again on every touch.
		et.setInputType(InputType.TYPE_NULL);
		et.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((NumberEditText) v).setInputType(InputType.TYPE_NULL);
				// Only ACTION_DOWN hides the system keyboard, then dismisses and re-shows the
				// custom keypad at the bottom of firstView.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					keyBoard.dismissNumKeyBoard();
					keyBoard.showNumKeyBoard(firstView, Gravity.BOTTOM);
					if (keyBoard != null) {
						keyBoard.setScrollView(mScrollView);
					}
				}
				// Returning true consumes every touch, so the field never gets its default touch
				// handling.
				return true;
			}
		});

	}

	final boolean validateInput() {
		boolean result = false;
		String et = mEditText.getData();
		// 判断是否是信用卡号
		if (et.length() < 13 || et.length() > 20) {
			UcfToast.makeText(this,
					ResourceUtils.getString(this, "rz_validate_bank_no_length")).show();
			result = false;
		} else {
			if (isCreditCard) {
				UcfToast.makeText(this,
						ResourceUtils.getString(this, "rz_validate_not_support_credit_card"))
						.show();
				result = false;
			} else {
				result = true;
			}

		}
		return result;
	}

	/**
	 * Assumes bankCards has at least one entry, which onCreate checks before calling this; only
	 * the first card is shown.
	 */
	public void initBindedCardView() {
		// INVISIBLE hides the bank-list link but keeps its layout space.
		mBankListText.setVisibility(View.INVISIBLE);
		setNextBtnState(true);
		ViewStub viewStub = (ViewStub) findViewById(ResourceUtils.getId(this, "viewstub_show_card_info"));
		viewStub.inflate();
		mBankLogo = (ImageView) findViewById(ResourceUtils.getId(this, "banklogo"));
		final String accountNo = mRemitModel.bankCards.get(0).getCardNo();
		final String bankName = mRemitModel.bankCards.get(0).getBankName();
		// The first card's number and name fill the model only where it has none, so values
		// already in the model win.
		if (CommonUtils.isEmpty(mRemitModel.accountNo)) {
			mRemitModel.accountNo = accountNo;
		}
		if (CommonUtils.isEmpty(mRemitModel.bankName)) {
			mRemitModel.bankName = bankName;
		}
		mBankName = (TextView) findViewById(ResourceUtils.getId(this, "name"));
		StringBuffer buffer = new StringBuffer();
		// Builds the masked name, the certification text and the masked card number with ")", then
		// on a new line the bank name, the tail text and the last four account digits. accountNo
		// needs at least 4 characters for the substring.
		buffer.append(mMaskedRealName)
				.append(ResourceUtils.getString(this, "rz_fund_certy_text"))
				.append(mMaskedCardNo).append(")").append("\n").append(bankName)
				.append(ResourceUtils.getString(this, "rz_fund_weihao"))
				.append(accountNo.substring(accountNo.length() - 4));
		// The gray span covers the last bankName.length()+7 characters. For a 4-character bank
		// name, the final 11 characters are grayed.
		int goalLen = bankName.length()+7;
		SpannableString spannableString = new SpannableString(buffer.toString());
		spannableString.setSpan(
				new ForegroundColorSpan(Color.GRAY),
				buffer.toString().length() - goalLen,
				buffer.toString().length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mBankName.setText(spannableString);
		mBankLogo.setImageResource(CommonUtils.getBankLogo(mContext,
				mRemitModel.bankCards.get(0).getBankCode()));
	}

	/**
	 * Inflates the card-entry stub, links the bank-list text and watches the number field to drive
	 * the next button.
	 */
	public void initUnbindedCardView() {

		ViewStub viewStub = (ViewStub) findViewById(ResourceUtils.getId(this, "viewstub_input_card_info"));
		viewStub.inflate();
		mUserName = (TextView) findViewById(ResourceUtils.getId(this, "user_name"));
		mUserName
				.setText(ResourceUtils.getString(mContext, "rz_card_owner")
						+ (CommonUtils.isEmpty(mRemitModel.realName) ? ""
								: mRemitModel.realName));

		mPayInfoLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "pay_info"));
		mPayInfoLayout.setOnClickListener(new BindCardTipsClickListener(this));
		String text = mBankListText.getText().toString();
		// The clickable span starts at index 2, so the first two characters of the bank-list text
		// are not a link.
		mLinkText = new SpannableStringBuilder(text);
		mLinkText.setSpan(new ClickSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(BankListActivity.class, null);
			}
		}), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mBankListText.setMovementMethod(LinkMovementMethod.getInstance());
		mBankListText.setText(mLinkText);
		BinJsonLoader loader = new BinJsonLoader();
		mBinJson = loader.binJson;
		mEditText = (NumberEditText) findViewById(ResourceUtils.getId(this, "editText"));
		// Number input uses the system keyboard here; setNumKeyBoard is not applied to this field
		// in this path.
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the field scrolls the page back to the top.
				mScrollView.smoothScrollTo(0, 0);
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(final CharSequence s, int start,
					int count, int after) {
			}

			// Next is enabled only when the field is non-empty and the checkbox is selected, the
			// same rule AgreementCheckClickListener applies.
			@Override
			public void afterTextChanged(Editable s) {

				String text = mEditText.getData();
				if (!CommonUtils.isEmpty(text)) {
					setNextBtnState(mCheckBtn.isSelected());
				} else {
					setNextBtnState(false);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater
				.inflate(ResourceUtils.getLayout(this, "rz_card_auther_activity"), null);
		setContentView(view);
		mContext = this;

		Intent intent = getIntent();
		// The null check guards only the read; mRemitModel is dereferenced right after, so the
		// "data" extra must be present.
		if (intent != null) {
			mRemitModel = (RemitModel) intent
					.getSerializableExtra("data");
		}
		mCallback = getIntent().getParcelableExtra("key_receiver");
		mMaskedRealName = mRemitModel.realName;
		
		mMaskedCardNo = mRemitModel.cardNo;
		if (mMaskedCardNo != null) {
			if (mMaskedCardNo.length() > 2) {
				// Cards longer than 2 characters keep their first and last character around 16
				// asterisks, e.g. "123456" becomes "1****************6".
				mMaskedCardNo = mMaskedCardNo.substring(0, 1)+"****************"+mMaskedCardNo.substring(mMaskedCardNo.length() - 1, mMaskedCardNo.length());
			}
		}
		if (mMaskedRealName != null) {
			if (mMaskedRealName.length() > 0) {
				// The first character is replaced by "*", e.g. "ABC" becomes "*BC".
				mMaskedRealName ="*"+ mMaskedRealName.substring(1, mMaskedRealName.length());
			}
		}
		mScrollView = (ScrollView) findViewById(ResourceUtils.getId(mContext, "scroll_view"));
		UcfTitleView titleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "title"));
		// mBankListText, mCheckBtn and mNextButton are looked up before the init methods run,
		// because both init paths and the text watcher use them.
		mBankListText = (TextView) findViewById(ResourceUtils.getId(mContext, "bank_list"));
		TextView agreement = (TextView) findViewById(ResourceUtils.getId(mContext, "agreement"));
		String text = agreement.getText().toString();
		mLinkText = new SpannableStringBuilder(text);
		mLinkText.setSpan(new ClickSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CardAuthActivity.this,
						ScanHtmlPageActivity.class);
				// Opens ScanHtmlPageActivity with the AG_WITHOUT_CARD page as its only URL.
				intent.putExtra(VerifyConstants.rechargeUrls, new String[]{ScanHtmlPageActivity.AG_WITHOUT_CARD});
				startActivity(CardAuthActivity.this, intent);
			}
		}), 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreement.setMovementMethod(LinkMovementMethod.getInstance());
		agreement.setText(mLinkText);
		titleView.setTitle(ResourceUtils.getString(this, "rz_title_small_amount_validate"));
		titleView.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backBtnPressed();

			}
		});
		mCheckBtn = (Button) findViewById(ResourceUtils.getId(this, "checkbox"));
		// The agreement starts accepted, so a bound card can go straight to next.
		mCheckBtn.setSelected(true);
		mCheckBtn.setOnClickListener(new AgreementCheckClickListener(this));
		mNextButton = (Button) findViewById(ResourceUtils.getId(this, "next"));
		mNextButton.setOnClickListener(new CardAuthNextClickListener(this));
		

		// A non-empty bankCards list means a bound card: next is enabled at once. Otherwise next
		// stays disabled until a number is typed.
		if (mRemitModel.bankCards != null
				&& mRemitModel.bankCards.size() > 0) {
			hasBoundCard = true;
			setNextBtnState(true);
			initBindedCardView();
		} else {
			hasBoundCard = false;
			setNextBtnState(false);
			initUnbindedCardView();
		}

	}

	private SpannableStringBuilder mLinkText;
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 carries a name. A non-empty name builds an owner line with a link to
				// BindCardActivity; an empty one restores the plain owner line.
				String cName = (String) msg.obj;
				if (!CommonUtils.isEmpty(cName)) {
					SpannableStringBuilder builder = new SpannableStringBuilder(
							ResourceUtils.getString(mContext, "rz_card_owner")
									+ cName
									+ " "
									+ VerifyConstants.CHANGE_NAME_TEXT_LEFT
									+ " ");
					ForegroundColorSpan blackSpan = new ForegroundColorSpan(
							Color.BLACK);
					// The black span covers the name and the single space after it.
					builder.setSpan(
							blackSpan,
							ResourceUtils.getString(mContext, "rz_card_owner").length(),
							ResourceUtils.getString(mContext, "rz_card_owner").length()
									+ cName.length() + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The right text is appended first, and the clickable span starts 2 characters
					// plus CHANGE_NAME_TEXT_RIGHT's length short of the end.
					builder.append(" " + VerifyConstants.CHANGE_NAME_TEXT_RIGHT);
					// The builder ends with LEFT, a space, then " " plus RIGHT, so the span covers
					// the two spaces and RIGHT. With a 2-character RIGHT, the last 4 characters
					// are clickable.
					int testL = builder.length() - 2
							- VerifyConstants.CHANGE_NAME_TEXT_RIGHT.length();
					builder.setSpan(new ClickSpan(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(CardAuthActivity.this,
									BindCardActivity.class);
							// Starts BindCardActivity with request code 1, passing the intent's
							// "rz_tips_right_permission" extra to the helper.
							startActivityForResult(
									CardAuthActivity.this,
									i,
									1,
									CardAuthActivity.this.getIntent().getStringExtra("rz_tips_right_permission"));

						}
					}, false), testL, builder.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					mUserName.setMovementMethod(LinkMovementMethod
							.getInstance());
					mUserName.setText(builder);

					mUserId.setText("");
				} else {
					mUserName.setText(ResourceUtils.getString(mContext, "rz_card_owner")
							+ (CommonUtils.isEmpty(mRemitModel.realName) ? ""
									: mRemitModel.realName));
				}
				break;
			case 1:

				// Message 1 carries a value. If it is empty a toast is shown; otherwise it is
				// appended in parentheses with the could-not-pay text.
				if (CommonUtils.isEmpty((String) msg.obj)) {
					UcfToast.makeText(CardAuthActivity.this,
							ResourceUtils.getString(mContext, "rz_pay_user_id_error")).show();
				} else {
					mUserId.setText(mUserId.getText().toString() + "("
							+ (String) msg.obj + ")"
							+ ResourceUtils.getString(mContext, "rz_could_not_pay"));
				}
			default:
				break;
			}
		};
	};
}
