/*
 * Shows a withholding payment when the user enters it a second time. It reads a PayGateModel and a
 * ResultReceiver from the launching intent; if the model is missing, it reports -2 to the receiver
 * and finishes before any view is set up. initView fills in the order number, formatted amount,
 * bank logo and name, and a masked card number. The next button builds a standardPreparePay query
 * URL from the model and posts it through postIgnorStatus with status ignoring turned on. The
 * response status decides between opening CaptchaActivity with the updated model and receiver, or
 * showing the message, reporting an error code and finishing. The back key and the title's left
 * button both go through giveupPay.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.model.PayGateModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.ixtefen.plugin.views.UcfTitleView;

/**
 * 代扣支付第二次进入的展示页面
 */
public class CertificationAgainPayActivity extends BaseActivity {

	private static final String LTAG = CertificationAgainPayActivity.class
			.getSimpleName();

	/**
	 * Supplied by the caller to learn the outcome; when it is null, every exit path still finishes
	 * but reports nothing.
	 */
	ResultReceiver mCallback;
	/**
	 * Copied from the model in initData only when non-empty; a field left null is appended to the
	 * prepay URL as the text "null" by StringBuffer.append.
	 */
	String mReserveMobileNo, mMerchantId, mBankCardNo, mBankCardType,
			mMemberUserId;

	Context mContext;
	private UcfTitleView titleView;
	private TextView outOrderid;
	private TextView amount;
	private TextView bankName;
	private TextView bankCard;
	private ImageView bankLogo;
	private Button nextButton;
	private String mOutOrderId;
	private String mAmount;
	private String mBankName;
	PayGateModel payGateModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as a field so the inner listeners can pass the activity as a Context.
		mContext = this;
		setContentView(ResourceUtil.getLayoutId(mContext,
				"vp_certification_againpay_activity"));
		initData();
		// 数据缺失时页面已关闭，不再初始化视图
		if (payGateModel == null) {
			return;
		}
		initView();
	}

	private void initData() {

		// 初始化数据
		Intent intent = getIntent();
		if (null != intent) {
			// The same "data" key carries the updated model on to CaptchaActivity.
			payGateModel = (PayGateModel) intent
					.getSerializableExtra("data");
			mCallback = intent.getParcelableExtra(KEY_RECEIVER);
		} else {
			Logger.log("tao", LTAG + "--intent is null!");
		}

		if (payGateModel != null) {
			// 预留手机号码
			if (!CertUtils.isEmpty(payGateModel.reserveMobileNo)) {
				mReserveMobileNo = payGateModel.reserveMobileNo;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.reserveMobileNo is null or empty!");
			}
			// merchantId
			if (!CertUtils.isEmpty(payGateModel.merchantId)) {
				mMerchantId = payGateModel.merchantId;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.merchantId is null or empty!");
			}

			// amount
			if (!CertUtils.isEmpty(payGateModel.amount)) {
				mAmount = payGateModel.amount;
			} else {
				Logger.log("tao", LTAG + "--mPayGate.amount is null or empty!");
			}

			// userId
			if (!CertUtils.isEmpty(payGateModel.memberUserId)) {
				mMemberUserId = payGateModel.memberUserId;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.memberUserId is null or empty!");
			}

			// 银行卡号
			if (!CertUtils.isEmpty(payGateModel.bankCardNo)) {
				mBankCardNo = payGateModel.bankCardNo;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.bankCardNo is null or empty!");
			}

			// 银行卡类型
			if (!CertUtils.isEmpty(payGateModel.bankCardType)) {
				mBankCardType = payGateModel.bankCardType;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.bankCardType is null or empty!");
			}

			// 订单号
			if (!CertUtils.isEmpty(payGateModel.outOrderId)) {
				mOutOrderId = payGateModel.outOrderId;
			} else {
				Logger.log("tao", LTAG
						+ "--mPayGate.outOrderId is null or empty!");
			}
			// 银行编码
			Logger.log("ouou", "22payGateModel.bankCode:" + payGateModel.bankCode);

		} else {
			Logger.log("tao", LTAG + "--payGateModel is null!");
			// 数据缺失，通知前端并关闭页面
			if (mCallback != null) {
				Bundle bundle = new Bundle();
				bundle.putString("respMsg",
						ResourceUtil.getString(this,
								"vp_callback_user_giveup_pay"));
				// -2 is also the code giveupPay sends when the user confirms leaving.
				mCallback.send(-2, bundle);
			}
			finish();
		}
	}

	private void initView() {
		titleView = (UcfTitleView) findViewById(ResourceUtil.getIdRes(this,
				"title"));
		outOrderid = (TextView) findViewById(ResourceUtil.getIdRes(mContext,
				"outOrderid"));
		amount = (TextView) findViewById(ResourceUtil.getIdRes(mContext,
				"amount"));

		bankName = (TextView) findViewById(ResourceUtil.getIdRes(mContext,
				"bankName"));
		bankCard = (TextView) findViewById(ResourceUtil.getIdRes(mContext,
				"bankCard"));
		bankLogo = (ImageView) findViewById(ResourceUtil.getIdRes(mContext,
				"bankLogo"));
		nextButton = (Button) findViewById(ResourceUtil.getIdRes(mContext,
                "next_button"));

		// 设置标题
		titleView.setTitle(ResourceUtil.getString(mContext,
				"vp_certificationpay_title"));
		// The title's left button is routed to the same confirmation as the back key.
		titleView.setLeftClickListener(new TitleViewLeftClickListener(titleView) {
			@Override
			public void onClick(View v) {
				giveupPay();
			}
		});
		// From here on, mOutOrderId holds the display string built from the vp_out_order_id
		// format, not the raw id; the prepay URL reads payGateModel.outOrderId instead, so this
		// overwrite does not change the request.
		mOutOrderId = ResourceUtil.getString(this, "vp_out_order_id");
		if (!CertUtils.isEmpty(payGateModel.outOrderId)) {
			mOutOrderId = String.format(mOutOrderId, payGateModel.outOrderId);
			outOrderid.setText(mOutOrderId);
		}

		// The same applies to mAmount: it becomes the vp_amount display text, while the URL uses
		// payGateModel.amount.
		mAmount = ResourceUtil.getString(this, "vp_amount");

		if (!CertUtils.isEmpty(payGateModel.amount)) {
			String money = CertUtils.formatMoneyString(payGateModel.amount, 0);
			mAmount = String.format(mAmount, money);
			amount.setText(mAmount);
		}

		if (!CertUtils.isEmpty(payGateModel.bankCode)) {
			bankLogo.setImageResource(CertUtils.getBankIconId(mContext,
					payGateModel.bankCode));
		}
		if (!CertUtils.isEmpty(payGateModel.bankName)) {
			mBankName = payGateModel.bankName;
			bankName.setText(mBankName);
		}

		// Keeps the first four and last four characters and replaces the middle with the vp_hide
		// string; for "6222021234567890" the middle is "02123456", leaving "6222", then the hide
		// text, then "7890". The number needs at least eight characters, since a shorter one makes
		// subSequence's end index fall below its start.
		if (!CertUtils.isEmpty(payGateModel.bankCardNo)) {
			mBankCardNo = payGateModel.bankCardNo;
			String tmpStr = mBankCardNo.subSequence(4,
					mBankCardNo.length() - 4).toString();
			bankCard.setText(mBankCardNo.replace(tmpStr,
					ResourceUtil.getString(this, "vp_hide")));
		}
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.log("ouou", "111payGateModel.bankCode:"
						+ payGateModel.bankCode);
				// Without a bank code no request is sent; the alert's button reports PREPAY_ERROR
				// and closes the page.
				if (CertUtils.isEmpty(payGateModel.bankCode)) {
					CertUtils.showAlertDialog(mContext, "银行卡信息有误",
							new OnPositiveButtonClickListener() {
								@Override
								public void onClick() {
									if (mCallback != null) {
										Bundle bundle = new Bundle();
										bundle.putString("respMsg",
												ResourceUtil
														.getString(
																CertificationAgainPayActivity.this,
																"vp_callback_user_giveup_pay"));
										mCallback
												.send(Constants.PREPAY_ERROR,
														bundle);
									}
									finish();
								}
							}, false, null);
				} else {
					// The query values are appended as they are, with no encoding. Fields copied
					// in initData sit alongside values read straight from payGateModel.
					StringBuffer buffer = new StringBuffer();
					buffer.append(Constants.getBaseUrl())
							.append("/certpay/pay/standardPreparePay").append("?")
							.append("reserveMobileNo=")
							.append(mReserveMobileNo)
							.append("&merchantId=").append(mMerchantId)
							.append("&amount=").append(payGateModel.amount)
							.append("&memberUserId=").append(mMemberUserId)
							.append("&bankCode=").append(payGateModel.bankCode)
							.append("&bankCardNo=").append(mBankCardNo)
							.append("&bankCardType=").append(mBankCardType)
							.append("&outOrderId=")
							.append(payGateModel.outOrderId);

					// postIgnorStatus opens a progress dialog the user cannot cancel; both
					// callbacks close it themselves, because a successful send leaves it open.
					postIgnorStatus(buffer.toString(), true, new HttpCallback() {

						@Override
						public void onFailure(BaseModel model) {
							closeProgressDialog();
						}

						@Override
						public <T> void onModel(T model) {
							closeProgressDialog();
							// The cast holds because PayGateModel.class is passed as the response
							// type.
							PayGateModel prePayModel = (PayGateModel) model;
							if (prePayModel != null) {
								prePayModel.getRespCode();
								final String respMsg = prePayModel.getRespMsg();

								String status = prePayModel.getStatus();
								// 获取新的手机号码
								if (!CertUtils
										.isEmpty(prePayModel.reserveMobileNo)) {
									// Writing into payGateModel rather than a copy makes the new
									// mobile number and pay channel travel to CaptchaActivity in
									// the "data" extra.
									payGateModel.reserveMobileNo = prePayModel.reserveMobileNo;
								}
								// 获取新的payChannel
								if (!CertUtils.isEmpty(prePayModel.payChannel)) {
									payGateModel.payChannel = prePayModel.payChannel;
								}
								// "00" moves on to the captcha step and this page stays open.
								// "4001" shows the message and reports DATAERROR. Any other status
								// shows the message and reports PREPAY_ERROR.
								if ("00".equals(status)) {
									// This page is not finished here, so it stays below
									// CaptchaActivity in the back stack.
									Intent intent = new Intent(
											CertificationAgainPayActivity.this,
											CaptchaActivity.class);
									intent.putExtra("data",
											payGateModel);
									intent.putExtra(KEY_RECEIVER, mCallback);
									intent.putExtra("from", "1");
									startActivity(intent);
								} else if ("4001".equals(status)) {
									CertUtils
											.showAlertDialog(
													CertificationAgainPayActivity.this,
													respMsg,
													new OnPositiveButtonClickListener() {
														@Override
														public void onClick() {
															if (mCallback != null) {
																Bundle bundle = new Bundle();
																bundle.putString(
																		"respMsg",
																		ResourceUtil
																				.getString(
																						CertificationAgainPayActivity.this,
																						"vp_callback_user_giveup_pay"));
																mCallback
																		.send(Constants.DATAERROR,
																				bundle);
															}
															finish();
														}
													}, false, null);
								} else {
									CertUtils.showAlertDialog(
											CertificationAgainPayActivity.this,
											respMsg,
											new OnPositiveButtonClickListener() {
												@Override
												public void onClick() {
													if (mCallback != null) {
														Bundle bundle = new Bundle();
														bundle.putString("respMsg", respMsg);
														mCallback.send(Constants.PREPAY_ERROR,
																bundle);
													}
													finish();
												}
											}, false, null);
								}
							}
						}
					}, PayGateModel.class, true);
				}
			}
		});
	}

	/**
	 * A positive answer reports -2 with the give-up text and finishes; the negative listener takes
	 * no action.
	 */
	final void giveupPay() {
		CertUtils.showConfirmDialog(mContext, ResourceUtil.getString(
				mContext, "vp_cancel_withdrawal"), null, null,
				new OnPositiveButtonClickListener() {

					@Override
					public void onClick() {
						if (mCallback != null) {
							Bundle bundle = new Bundle();
							bundle.putString("respMsg", ResourceUtil.getString(
									CertificationAgainPayActivity.this,
									"vp_callback_user_giveup_pay"));
							mCallback.send(-2, bundle);
						}
						finish();
					}
				}, new OnNegativeButtonClickListener() {
					@Override
					public void onClick() {
						// 继续支付，留在当前页面
					}
				});
	}

	/**
	 * Overriding back replaces the default finish, so leaving by the back key always passes
	 * through the confirm dialog.
	 */
	@Override
	public void onBackPressed() {
		giveupPay();
	}
}
