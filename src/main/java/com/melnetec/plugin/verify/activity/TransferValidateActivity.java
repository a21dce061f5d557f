/*
 * Runs a bank-transfer verification screen. It reads a TransferModel from the "data" intent extra
 * and shows one of two modes: card-number entry when the model has no bound cards, or a masked
 * summary of the first bound card otherwise. The Next button first queries the card-bin endpoint,
 * then either confirms the number in a dialog (entry mode) or goes straight to doTransfer.
 * doTransfer posts the transfer and opens the tip or result screen by status. onCreate and the
 * callbacks share mTransferModel and fill in its accountNo, bankName and transferBankNo as the
 * flow goes on.
 */
package com.melnetec.plugin.verify.activity;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnetec.plugin.verify.callback.ModelCallback;
import com.melnetec.plugin.verify.model.BaseModel;
import com.melnetec.plugin.verify.model.CardBin;
import com.melnetec.plugin.verify.model.Transfer;
import com.melnetec.plugin.verify.model.TransferModel;
import com.melnetec.plugin.verify.utils.BinJsonLoader;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.LogUtils;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.certification.views.ClickSpan;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.TipsDialog;
import com.ixtefen.plugin.views.UcfTitleView;
import com.melnetec.plugin.certification.views.UcfToast;

import org.json.JSONArray;

/**
 * 转账验证Activity
 */
public class TransferValidateActivity extends BaseActivity {
	/**
	 * Holds the activity itself so that the anonymous listeners can build dialogs and intents.
	 */
	Context mContext;
	Button mCheckBtn;
	ScrollView mScrollView;
	/**
	 * Comes from the "data" intent extra. Its accountNo and bankName may be filled from the first
	 * bound card, and doTransfer sets its transferBankNo.
	 */
	TransferModel mTransferModel;
	/**
	 * Set only in entry mode and stays null in bound-card mode, so any code that reads it must
	 * check which mode is active.
	 */
	NumberEditText mEditText;

	private TextView mUserName;
	private TextView mUserId;
	private String mAccountNo = "";
	private Button mNextButton;

	protected JSONArray mBinJson;

	String mBankNo = "";
	/**
	 * While true, validateInput rejects the input with a toast even when the length is valid.
	 */
	boolean isCreditCard = false;
	
	//控制ClickSpan点击事件，避免点击两次的问题
	boolean canOpenProtocol = true;

	@Override
	public void onBackPressed() {
		// The hardware back key takes the same path as the title bar's back button: set RESULT_OK,
		// then finish.
		backBtnPressed();
	}
	
	/**
	 * A message with what 1 puts its String obj into the card field; any other what stores obj as
	 * mBankNo. The no-argument Handler binds to the looper of the thread that creates the
	 * activity.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				((EditText) mEditText).setText((String) msg.obj);
				((EditText) mEditText).setSelection(mEditText.length());
				break;
			default:
				mBankNo = (String) msg.obj;
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "rz_transfer_validate_activity"));
		mContext = this;
		mScrollView = (ScrollView) findViewById(ResourceUtils.getId(mContext, "scroll_view"));

		UcfTitleView mUcfTitleView = (UcfTitleView) findViewById(ResourceUtils.getId(this, "verfy_title"));
		mUcfTitleView.setTitle(ResourceUtils.getString(this, "rz_title_transfer_validate"));
		mUcfTitleView.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backBtnPressed();
			}
		});

		// If the extra is missing, onCreate returns here and none of the views below get wired.
		Intent lIntent = getIntent();

		if (lIntent != null) {
			mTransferModel = (TransferModel) lIntent.getSerializableExtra("data");
			if (mTransferModel == null) {
				return;
			}
		}
		
		LinearLayout lFundInfo = (LinearLayout) findViewById(ResourceUtils.getId(this, "pay_info"));
		// Tapping the fund-info area shows a tips dialog, with the merchant name placed between
		// two string resources.
		lFundInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TipsDialog dialog = new TipsDialog(mContext, ResourceUtils.getStyleId(mContext, "rz_loading_dialog"));
				dialog.setTitle(ResourceUtils.getString(mContext, "rz_dialog_bind_card_tips"));
				dialog.setContent(ResourceUtils.getString(mContext, "rz_dialog_bind_card_explaining_content") + VerifyConstants.MERCHANT_NAME
								+ ResourceUtils.getString(mContext, "rz_dialog_bind_card_explaining_content2"));
				dialog.show();
			}
		});

		mBinJson = new BinJsonLoader().binJson;
		LinearLayout mBankLayout = (LinearLayout) findViewById(ResourceUtils.getId(this, "bank_info_layout"));
		RelativeLayout mBindedCardsLayout = (RelativeLayout) findViewById(ResourceUtils.getId(this, "bindedcard_layout"));
		// Picks the mode: no bound cards means manual card entry, otherwise the bound-card summary
		// is shown.
		if (mTransferModel.bankCards == null || mTransferModel.bankCards.size() == 0) {
			mBindedCardsLayout.setVisibility(View.GONE);
			String realName = "";
			if (mTransferModel != null) {
				realName = mTransferModel.realName;
			}
			mUserName = (TextView) findViewById(ResourceUtils.getId(this, "user_name"));
			mUserName.setText(ResourceUtils.getString(this, "rz_card_owner") + realName);
			mEditText = (NumberEditText) findViewById(ResourceUtils.getId(this, "editText"));
			mEditText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			mEditText.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					// Below Honeycomb the tap does nothing, which matches the NewApi suppression.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						return;
					}
					Rect rect = new Rect();
					// 获取root在窗体的可视区域
					mScrollView.getGlobalVisibleRect(rect);
					// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
					int leftHeight = mScrollView.getHeight() - rect.bottom;
					// 若不可视区域高度大于100，则键盘显示
					if (leftHeight > 100) {
						// 获取状态栏高度
						Rect frame = new Rect();
						((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
						int statusBarHeight = frame.top;

						int screenHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();

						// 在不可视区域高度内滚动
						mScrollView.scrollTo(0, screenHeight - rect.bottom - statusBarHeight);

						return;
					}
				}
			});
			// Every edit disables Next first, then re-enables it only if the input validates and
			// the checkbox is ticked. Because validateInput shows a toast on a bad length, typing
			// fewer than 13 digits shows a toast on each change.
			mEditText.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
						setNextBtnState(false);
					if (validateInput()
							&& mCheckBtn.isSelected()) {
						setNextBtnState(true);
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
			});
		} else {
			mBankLayout.setVisibility(View.GONE);
			//拼装 银行logo图片
			RelativeLayout lBank = mBindedCardsLayout;
			ImageView lImageView = (ImageView) lBank.findViewById(ResourceUtils.getId(this, "banklogo"));
			String lBankCode = "";
			// The logo code comes from the first bound card and falls back to the model's bankNo
			// when it is empty.
			if ( mTransferModel.bankCards.size() > 0 ) {
				lBankCode = mTransferModel.bankCards.get(0).getBankCode();
			}
			
			if ( CommonUtils.isEmpty(lBankCode) && !CommonUtils.isEmpty(mTransferModel.bankNo) ) {
				lBankCode = mTransferModel.bankNo;
			}
			 
			lImageView.setImageResource(CommonUtils.getBankLogoId(mContext,
					 lBankCode));

			//拼装 银行卡号和银行名称
			TextView lTextView = (TextView) lBank.findViewById(ResourceUtils.getId(this, "name"));
			String lTempCardNo = mTransferModel.cardNo;
			//仅实名认证卡号作 *的限制
			String lCardNo = lTempCardNo;
			// Keeps the first and last characters and puts 16 asterisks between them, whatever the
			// length. For example, "ABCDEFG" becomes "A****************G". Values of two
			// characters or fewer are shown unmasked.
			if ( lCardNo!= null && lCardNo.length() > 2 ) {
				lCardNo = lCardNo.substring(0, 1) + "****************" + lCardNo.substring(lCardNo.length() -1 ,lCardNo.length());
			}
			String lNo = mTransferModel.accountNo ;
			String lBankName = mTransferModel.bankName == null ? "" : mTransferModel.bankName;
			// The fallback is written back into the model, because the Next handler reads
			// mTransferModel.accountNo as the account to query in this mode.
			if ( mTransferModel.bankCards.size() > 0 && CommonUtils.isEmpty(lNo)) {
				lNo = mTransferModel.bankCards.get(0).getCardNo();
				if (CommonUtils.isEmpty(lNo)) {
					lNo = "";
				}
				mTransferModel.accountNo = lNo;
			}
			if ( mTransferModel.bankCards.size() > 0 && CommonUtils.isEmpty(lBankName)) {
				if (!CommonUtils.isEmpty( mTransferModel.bankCards.get(0).getBankName())) {
					lBankName = mTransferModel.bankCards.get(0).getBankName();
					if (CommonUtils.isEmpty(lBankName)) {
						lBankName = "";
					}
					mTransferModel.bankName = lBankName;
				}
			}
			StringBuffer lBind = new StringBuffer();
			String lUserName = mTransferModel.realName;
			// Replaces the first character of the real name with "*", so "ABC" becomes "*BC".
			if ( lUserName.length() > 0 ) {
				lUserName = "*" + lUserName.substring(1, lUserName.length());
			}
			// Builds two lines: the masked name, a label and the masked certificate number closed
			// by ")", then the bank name, a label and the last 4 characters of the account number
			// (the whole number if it is shorter).
			lBind.append(lUserName).append(" ").append(ResourceUtils.getString(this,"rz_fund_certy_text")).append(lCardNo)
			.append(")\n").append(lBankName).append(" ").append(ResourceUtils.getString(this,"rz_fund_weihao"))
			.append(lNo.substring(Math.max(0, lNo.length() - 4)));
			// Grays the last bankName length + 8 characters. For example, a 40-character text with
			// a 4-character bank name is colored from index 28 to 40.
			int lLen = lBankName.length() + 8;
			SpannableString lSpannableString = new SpannableString(lBind.toString());
			int lFrom = lBind.toString().length() - lLen;
			lSpannableString.setSpan(new ForegroundColorSpan(Color.GRAY), lFrom,
					lBind.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			lTextView.setText(lSpannableString);
		}


		// The agreement checkbox starts ticked. Ticking it enables Next in bound-card mode, or
		// when any digits are entered, without running validateInput. Unticking it always disables
		// Next.
		mCheckBtn = (Button) findViewById(ResourceUtils.getId(this, "checkbox"));
		mCheckBtn.setSelected(true);
		mCheckBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheckBtn.setSelected(!mCheckBtn.isSelected());
				if (mCheckBtn.isSelected()) {
						if (mEditText == null || mEditText.getData().length() > 0) {
							setNextBtnState(true);
						} else {
							setNextBtnState(false);
						}
				} else {
					setNextBtnState(false);
				}
			}
		});

		// 下一页按钮
		mNextButton = (Button) findViewById(ResourceUtils.getId(this, "next"));
		// Only entry mode starts with Next disabled, since no number has been typed yet.
		if (mTransferModel.bankCards == null || mTransferModel.bankCards.size() == 0) {
			//第一次进来由于没有输入 按钮应该是不可点击的
			setNextBtnState(false);
		}
		mNextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In entry mode the input is validated again here, which may show a toast, before
				// any request is sent.
				if (mBankLayout.isShown() && !validateInput()) {
					return;
				}
				if (mTransferModel == null || !getNextBtnClickable()) {
					return;
				} else {
					// The clickable flag is cleared here and set back to true in both callbacks,
					// so a second tap while the query is pending returns at the check above.
					setNextBtnClickable(false);
				}
				final String inputAccountNo;
				if (mBankLayout.isShown()) {
					inputAccountNo = mEditText.getData().toString();
				} else {
					inputAccountNo = mTransferModel.accountNo;
				}
				StringBuffer lBuffer = new StringBuffer();
				// Builds the query string by plain concatenation, with merchantId and the chosen
				// account number as parameters.
				lBuffer.append(VerifyConstants.getCurrUrl()).append("/bank/queryCardBin").append("?");
				lBuffer.append("merchantId=").append(mTransferModel.merchantId);
				lBuffer.append("&accountNo=").append(inputAccountNo);
				post(lBuffer.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel model) {
						setNextBtnClickable(true);
						closeProgressDialog();
					}

					@Override
					public <T> void onModel(T data) {
						setNextBtnClickable(true);
						closeProgressDialog();
						CardBin lCardBin = (CardBin) data;
						String lNo = lCardBin.getAccountNo();
						String lBankName = lCardBin.getBankName();
						// When the response omits a value, the typed or stored account number and
						// the model's bank name are used instead.
						if ( CommonUtils.isEmpty(lNo) ) {
							lNo = inputAccountNo; 
						}
						if ( CommonUtils.isEmpty(lBankName) ) {
							lBankName = mTransferModel.bankName; 
						}
						StringBuilder lTempNo = new StringBuilder();
						// Splits the number into groups of 4 separated by spaces, with no trailing
						// space. For example, "1234567890" becomes "1234 5678 90".
						for (int i = 0; i < lNo.length(); i += 4) {
							if (i + 4 < lNo.length()) {
								lTempNo.append(lNo.substring(i, i + 4)).append(" ");
							} else {
								lTempNo.append(lNo.substring(i, lNo.length()));
							}
						}
						String lConfirmBankInfo = ResourceUtils.getString(mContext, "rz_dialog_confirm_bank_info");
						String message = lConfirmBankInfo + lBankName 
								+" ("  + lTempNo.toString() + ")";

							// Entry mode asks the user to confirm the bank and number first, while
							// bound-card mode transfers at once.
							if (mTransferModel.bankCards == null || mTransferModel.bankCards.size() == 0) {					
								final String no = lNo;
								CommonUtils.showConfirmDialog(mContext,
										ResourceUtils.getString(mContext, "rz_dialog_bank_info_confirm"),
										message,
										ResourceUtils.getString(mContext, "rz_btn_back_to_modify"),
										ResourceUtils.getString(mContext, "rz_btn_confirm_right"),
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												// If this number already got a transfer response
												// (doTransfer stores it in transferBankNo), the tip
												// screen opens instead of sending a second transfer.
												if (no.equals(mTransferModel.transferBankNo)) {
													Intent intent = new Intent(mContext, TransferValidateTipActivity.class);
													intent.putExtra("data", mTransferModel);
													startActivity(intent);
												} else {
													doTransfer(no);
												}
											}
										}, new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
							} else {
									doTransfer(lNo);
							}
						}

				}, CardBin.class);
				}
		});

		// 用户协议
		TextView lAgreementTextView = (TextView) findViewById(ResourceUtils.getId(mContext, "agreement"));
		String lAgreeStr = lAgreementTextView.getText().toString();
		SpannableStringBuilder lAgreeBuilder = new SpannableStringBuilder(
				lAgreeStr);
		ClickSpan lAgreeSpan = new ClickSpan(new ClickSpan.onSpanClickListener() {
			@Override
			public void onSpanClick() {
				LogUtils.debug("ouou", "mCheckBtn.isShown():" + mCheckBtn.isShown());
					// Only the first tap opens the protocol page. Later taps find the flag cleared
					// until onResume sets it again.
					if ( canOpenProtocol ) {
						Intent intent = new Intent(TransferValidateActivity.this, WebAppActivity.class);
						intent.putExtra("url", VerifyConstants.getCurrUrl() + "/" + "user_protocol.jsp");
						intent.putExtra("title",
								ResourceUtils.getString(TransferValidateActivity.this, "rz_title_user_protocol"));
						startActivity(intent);
					}
					canOpenProtocol = false;
			}
		});
		// The span starts at index 2, so the first two characters of the layout text are not
		// clickable.
		lAgreeBuilder.setSpan(lAgreeSpan, 2, lAgreeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is needed for the ClickSpan to receive touches.
		lAgreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
		lAgreementTextView.setText(lAgreeBuilder);

		// 支持的银行列表
		TextView lBankListTextView = (TextView) findViewById(ResourceUtils.getId(mContext, "bank_list"));
		String lBankListStr = lBankListTextView.getText().toString();
		SpannableStringBuilder lBankListBuilder = new SpannableStringBuilder(
				lBankListStr);
		ClickSpan lBankListSpan = new ClickSpan(new ClickSpan.onSpanClickListener() {
			@Override
			public void onSpanClick() {
				// Opens the supported-bank list and passes the merchant, the user and the model's
				// isBind value.
				Intent lIntent = new Intent(TransferValidateActivity.this, BankListActivity.class);
				lIntent.putExtra("merchantId", mTransferModel.merchantId);
				lIntent.putExtra("userId", mTransferModel.userId);
				lIntent.putExtra("isBind", mTransferModel.isBind);
				startActivity(lIntent);
			}
		});
		lBankListBuilder.setSpan(lBankListSpan, 2, lBankListStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		lBankListTextView.setMovementMethod(LinkMovementMethod.getInstance());
		lBankListTextView.setText(lBankListBuilder);
	}

	/**
	 * Posts the transfer request for account number no, built from the model's identity fields.
	 * isbinding is "1" when there are no bound cards and "0" otherwise.
	 */
	final void doTransfer(final String no) {
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append(VerifyConstants.getCurrUrl()).append(
								"/transfer/transferAccount");
		lBuffer.append("?merchantId=").append(mTransferModel.merchantId);
		lBuffer.append("&userId=").append(mTransferModel.userId);
		lBuffer.append("&source=").append("2");
		lBuffer.append("&accountNo=").append(no);
		lBuffer.append("&accountName=").append(mTransferModel.realName);
		lBuffer.append("&certificateType=").append("1");
		lBuffer.append("&certificateNo=").append(mTransferModel.cardNo);
		lBuffer.append("&mobileNo=").append(mTransferModel.mobileNo);
		String lBindCardType = "0";
		if ( mTransferModel.bankCards == null || mTransferModel.bankCards.size() == 0 ) {
			lBindCardType = "1";
		}
		lBuffer.append("&isbinding=").append(lBindCardType);
		post(lBuffer.toString(), true,
				new ModelCallback() {
					@Override
					public void onFailure(BaseModel model) {
						closeProgressDialog();
					}

					@Override
					public <T> void onModel(T data) {
						closeProgressDialog();
						Transfer transfer = (Transfer) data;
						// Stored before routing, so a later confirm of the same number in this
						// activity opens the tip screen instead of transferring again.
						mTransferModel.transferBankNo = no;
						// "waiting" opens the tip screen, "success" opens results with type 1 and
						// "failure" with type 2. Any other status only closes the progress dialog.
						if (transfer.getResultStatus().equals("waiting")) {
							// 转账中
							Intent lIntent = new Intent(mContext,
									TransferValidateTipActivity.class);
							lIntent.putExtra("data", mTransferModel);
							startActivity(lIntent);
						} else if (transfer.getResultStatus().equals("success")) {
							// 验证通过
							Intent lIntent = new Intent(mContext,
									VerifyResultActivity.class);
							lIntent.putExtra("result_type",1);
							startActivity(lIntent);

						} else if (transfer.getResultStatus().equals("failure")) {
							// 验证失败
							Intent lIntent = new Intent(mContext,
									VerifyResultActivity.class);
							lIntent.putExtra("result_type",2);
							startActivity(lIntent);
						}
					}
				}, Transfer.class);
	}


	/**
	 * 设置下一步按钮的状态
	 * 
	 * @param enabled
	 *            (true:可用, false:不可用)
	 */
	final void setNextBtnState(boolean  enabled) {
		// Does nothing until onCreate has bound mNextButton, so early calls are harmless.
		if (mNextButton != null) {
			mNextButton.setEnabled(enabled);
			mNextButton.setClickable(enabled);
		}
	}

	/**
	 * 返回按钮处理
	 */
	final void backBtnPressed() {
		// Reports RESULT_OK even when the user backs out, so the caller cannot tell a back press
		// from completion by the result code.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 验证输入框数据
	 */
	final boolean validateInput() {
		boolean lFlag = false;
		String accontNo = mEditText.getData();
		// Accepts 13 to 20 characters inclusive. For example, 12 digits shows the length toast and
		// returns false. It reads mEditText, so it is only valid in entry mode.
		if (accontNo.length() < 13 || accontNo.length() > 20) {
			UcfToast.makeText(this,
					ResourceUtils.getString(this,"rz_validate_bank_no_length")).show();
		} else {
			if (isCreditCard) {
				UcfToast.makeText(
						this,
						ResourceUtils.getString(this,
								"rz_validate_not_support_credit_card")).show();
			} else {
				lFlag = true;
			}
		}

		return lFlag;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the agreement span open the protocol page again after the user returns to this
		// screen.
		canOpenProtocol = true;
		LogUtils.debug("ouou", "onResume()");
	}
	
	
}
