/*
 * Shows a spinning indicator while it asks a server gateway which screen should come next, picked
 * by the "enter_from" extra, then starts that screen and finishes. Each network callback stores
 * its result in the shared mPayGate field and posts a message to mHandler. The handler records the
 * step in currentStep and routes to the pay, fund, password, wxb or forget-password screens.
 * Before most routes, invalidate() checks the ID card, the pay password and the verification flag.
 * When it launches password setup for a result, onActivityResult reposts currentStep so the same
 * routing runs again. Outcomes reach the caller through the ResultReceiver passed as
 * "key_receiver": 0 on success, -1 on cancel, -2 on failure.
 */
package com.melnetec.plugin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.melnetec.plugin.http.ModelCallback;
import com.melnetec.plugin.model.BankInfor;
import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.model.PayGateModel;
import com.melnetec.plugin.model.QueryBindBankInfor;
import com.melnetec.plugin.model.QueryUserInfoAndBindBankModel;
import com.melnetec.plugin.utils.CommonUtils;
import com.melnetec.plugin.utils.Constants;
import com.melnetec.plugin.utils.LogUtils;
import com.melnetec.plugin.utils.ResourceUtils;
import com.melnetec.plugin.verify.activity.VerifyActivity;
import com.melnetec.plugin.verify.model.AuthGate;
import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.melnetec.plugin.certification.views.TipsDialog;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

/**
 * 加载界面：根据 enter_from 请求对应的网关，再跳转到相应界面
 */
@SuppressLint("HandlerLeak")
public class LoadingActivity extends BaseActivity {
	/**
	 * Rotation animation played on the "circle" view for as long as this activity is shown.
	 */
	private Animation mAnimation;
	private ImageView mAnimationView;
	/**
	 * Handler message codes, one per entry route. The code being handled is also stored in
	 * currentStep so it can be replayed after a child activity returns.
	 */
	private final int MSG_PAYGATE = 1000;
	private final int MSG_REGISTER_FUND = 1001;
	private final int MSG_VALIDATE_PW = 1002;
	private final int MSG_WXB = 1003;
	private final int MSG_FORGET_PASSWD = 1004;
	/**
	 * Request codes matched in onActivityResult; SET_PASSWORD is the code invalidate() starts the
	 * password screen with.
	 */
	private static final int SET_PASSWORD = 1;
	private static final int VERIFY_PASSWORD = 2;
	/**
	 * The "data" bundle from the launching intent; every route reads its request parameters from
	 * it.
	 */
	private Bundle mBundle;
	/**
	 * Last handled message code, reposted by onActivityResult to resume the same route.
	 */
	int currentStep;
	/**
	 * Gateway result shared between the network callbacks, the handler and the routing helpers; it
	 * is passed to the next screen as "data".
	 */
	PayGateModel mPayGate;
	Context mContext;
	/**
	 * Caller's result channel; it is forwarded to every started screen so that screen can report
	 * the final outcome.
	 */
	ResultReceiver mCallback;
	/**
	 * Only filled on the "pay" route, where it is echoed back to the gateway URL.
	 */
	String trustP2PFlag;
	
	/**
	 * Reads the extras, starts the spinner and issues the one request (or direct message) that
	 * matches enter_from. If no branch matches, nothing is requested.
	 */
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView below for the dialog style to apply to the
		// inflated layout.
		setTheme(ResourceUtils.getStyleId(this, "up_dialog_activity"));
		if(!CommonUtils.isNetworkAvailable(LoadingActivity.this)){
			// Offline only adds a dialog whose button reports failure and closes; the code below
			// still runs.
			CommonUtils.showDialog(LoadingActivity.this,
					ResourceUtils.getString(LoadingActivity.this, "up_no_connection"),
					new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							sendCallBackOnFailure();
							LoadingActivity.this.finish();
						}
					}, false, null);
		}
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			mBundle = intent.getBundleExtra("data");
			mCallback = (ResultReceiver) intent.getParcelableExtra("key_receiver");
		}
		
		setContentView(ResourceUtils.getLayoutId(this, "up_loading_activity"));

		mAnimationView = (ImageView) findViewById(ResourceUtils.getViewId(this,
				"circle"));
		mAnimation = AnimationUtils.loadAnimation(this,
				ResourceUtils.getAnimId(this, "up_loading_anim"));
		LinearInterpolator interpolator = new LinearInterpolator();
		// A linear interpolator keeps the rotation at constant speed, with no easing at each loop
		// boundary.
		mAnimation.setInterpolator(interpolator);

		mAnimationView.startAnimation(mAnimation);
		
		String from= intent.getStringExtra("enter_from");

		if (mBundle != null) {
			if ("pay".equals(from)) {
				// the app's RechargeUtil names the order's fields merchantId, outOrderId, userId
				final String merchantId = mBundle.getString("key_merchant_id", mBundle.getString("merchantId"));
				trustP2PFlag = mBundle.getString("key_trustp2pflag");
				String outOrderId = mBundle.getString("key_out_order_id", mBundle.getString("outOrderId"));
				final String userId = mBundle.getString("key_user_id", mBundle.getString("userId"));
				String sign = mBundle.getString("sign");

				StringBuffer urlString = new StringBuffer();
				// Parameters are appended as they are, in a fixed order, after the base URL.
				urlString.append(Constants.getBaseUrl()).append("/pay/payGate").append("?");
				urlString.append("merchantId=").append(merchantId);
				urlString.append("&trustP2PFlag=").append(trustP2PFlag);
				urlString.append("&outOrderId=").append(outOrderId);
				urlString.append("&userId=").append(userId);
				urlString.append("&sign=").append(sign);
				postWithoutLoading(urlString.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel result) {
						sendCallBackOnFailure();
						finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onModel(T model) {
						// The request ids are copied onto the model so later screens, which only
						// receive mPayGate, still have them.
						mPayGate = (PayGateModel) model;
						if (mPayGate != null) {
							mPayGate.merchantId = merchantId;
							mPayGate.userId = userId;
						}
						// Posted even when the model is null; MSG_PAYGATE checks for that and
						// fails.
						mHandler.sendEmptyMessage(MSG_PAYGATE);
					}
				}, PayGateModel.class);

			} else if ("registerFund".equals(from)) {
				StringBuffer urlString = new StringBuffer();
				urlString.append(Constants.getBaseUrl()).append("/fund/fundGate").append("?");
				urlString.append("userId=").append(mBundle.getString("userId"));
				urlString.append("&merchantId=").append(mBundle.getString("merchantId"));
				urlString.append("&realName=").append(mBundle.getString("realName"));
				// The bundle's "certType" value is sent as the cardType parameter.
				urlString.append("&cardType=").append(mBundle.getString("certType"));
				urlString.append("&cardNo=").append(mBundle.getString("cardNo"));
				urlString.append("&mobileNo=").append(mBundle.getString("mobileNo"));
				urlString.append("&fundMerchantId=").append(mBundle.getString("fundMerchantId"));
				urlString.append("&sign=").append(mBundle.getString("sign"));
				postWithoutLoading(urlString.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel result) {
						sendCallBackOnFailure();
						finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onModel(T model) {
						mPayGate = (PayGateModel) model;
						if (mPayGate != null) {
							mPayGate.merchantId = mBundle.getString("merchantId");
							mPayGate.fund_merchantId = mBundle.getString("fundMerchantId");
							mPayGate.userId = mBundle.getString("userId");
						}
						mHandler.sendEmptyMessage(MSG_REGISTER_FUND);
					}

				}, PayGateModel.class);
			} else if ("validatePasswd".equals(from)) {
				// No network call on this route: the needed fields are repacked into the message
				// and the handler opens the password screen directly.
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (bundle != null) {
					bundle.putString("userId", mBundle.getString("userId"));
					bundle.putString("fundMerchantId", mBundle.getString("fundMerchantId"));
					bundle.putString("merchantId", mBundle.getString("merchantId"));
					bundle.putString("from", mBundle.getString("from"));
					bundle.putString("sign", mBundle.getString("sign"));
					msg.setData(bundle);
					msg.what = MSG_VALIDATE_PW;
					mHandler.sendMessage(msg);
				}
			} else if("wxb".equals(from)){
				final String wxbMerchantId = mBundle.getString("wxbMerchantId");
				final String fundCode = mBundle.getString("wxbFundcode");
				final String merchantId = mBundle.getString("key_merchant_id");
				final String userId = mBundle.getString("key_user_id");
				
				StringBuffer urlString = new StringBuffer();
				urlString.append(Constants.getBaseUrl()).append("/wxb/wxbGate").append("?");
				urlString.append("merchantId=").append(merchantId);
				urlString.append("&userId=").append(userId);
				urlString.append("&wxbMerchantId=").append(wxbMerchantId);
				urlString.append("&fundCode=").append(fundCode);
				urlString.append("&productCode=").append(mBundle.getString("wxbProductcode"));
				urlString.append("&cardType=").append(mBundle.getString("key_card_type"));
				urlString.append("&cardNo=").append(mBundle.getString("key_card_num"));
				urlString.append("&mobileNo=").append(mBundle.getString("key_mobile_no"));
				urlString.append("&realName=").append(mBundle.getString("key_real_name"));
				urlString.append("&sign=").append(mBundle.getString("sign"));
				postWithoutLoading(urlString.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel result) {
						sendCallBackOnFailure();
						finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onModel(T model) {
						mPayGate = (PayGateModel) model;
						// Unlike the pay route, a null model fails here at once instead of in the
						// handler.
						if (mPayGate != null) {
							mPayGate.wxbMerchantId = wxbMerchantId;
							mPayGate.merchantId = merchantId;
							mPayGate.userId = userId;
							mPayGate.fundCode = fundCode;
							mPayGate.productCode = mBundle.getString("wxbProductcode");
							mPayGate.accountBalance = mBundle.getString("wxbYue");
							mHandler.sendEmptyMessage(MSG_WXB);
						} else {
							sendCallBackOnFailure();
							finish();
						}
					}

				}, PayGateModel.class);
				
			} else if("forgetPasswd".equals(from)){
				final String userId = mBundle.getString("key_user_id");
				final String merchantId = mBundle.getString("key_merchant_id");
				
				StringBuffer urlString = new StringBuffer();
				urlString.append(Constants.getBaseUrl()).append("/user/queryUserInfoAndBankCard").append("?");
				urlString.append("merchantId=").append(merchantId);
				urlString.append("&userId=").append(userId);
				urlString.append("&sign=").append(mBundle.getString("sign"));
				postWithoutLoading(urlString.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel result) {
						sendCallBackOnFailure();
						finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onModel(T model) {
						// Builds a new PayGateModel from the user-and-card query, copying only the
						// first bound card from the list.
						QueryUserInfoAndBindBankModel bankModel = (QueryUserInfoAndBindBankModel) model;
						BankInfor bankInfor = new BankInfor();
						if (bankModel != null) {
							if(bankModel.getBankList() != null && bankModel.getBankList().size() != 0){
								bankInfor.setBankCode(((QueryBindBankInfor) bankModel.getBankList().get(0)).getBankCode());
								bankInfor.setBankName(((QueryBindBankInfor) bankModel.getBankList().get(0)).getBankName());
								bankInfor.setCardNo(((QueryBindBankInfor) bankModel.getBankList().get(0)).getCardNo());
								bankInfor.setCardType(((QueryBindBankInfor) bankModel.getBankList().get(0)).getCardType());
								bankInfor.setMobileNo(((QueryBindBankInfor) bankModel.getBankList().get(0)).getMobileNo());
								bankInfor.setStatus(((QueryBindBankInfor) bankModel.getBankList().get(0)).getStatus());
							}
							mPayGate = new PayGateModel();
							mPayGate.merchantId = merchantId;
							mPayGate.userId = userId;
							mPayGate.cardNo = bankModel.getCardNo();
							mPayGate.realName = bankModel.getRealName();
							mPayGate.mobileNo = bankModel.getMobileNo();
							// The card is added only when its number was copied, so an empty or
							// missing bank list leaves bankCards unchanged.
							if(bankInfor != null && !CommonUtils.isEmpty(bankInfor.getCardNo())){
								mPayGate.bankCards.add(bankInfor);
							}
							mHandler.sendEmptyMessage(MSG_FORGET_PASSWD);
						} else {
							sendCallBackOnFailure();
							finish();
						}
					}

				}, QueryUserInfoAndBindBankModel.class);
				
			}
		}
	}

	/**
	 * Created on the thread that builds the activity, so every route and startActivity call runs
	 * on that thread's looper.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			case MSG_PAYGATE:
				// Saved before any check so a replay from onActivityResult re-enters this same
				// case.
				currentStep = MSG_PAYGATE;
				// Both "0" and "00" count as a successful gate status. A missing model or any other
				// status reports failure and finishes.
				if (mPayGate == null || (!"0".equals(mPayGate.getStatus()) && !"00".equals(mPayGate.getStatus()))) {
					sendCallBackOnFailure();
					finish();
					break;
				}
				
				// channelWay "0" runs the in-app checks and card routing; "1" hands the bank
				// transaction number to the UnionPay plugin. Any other value does nothing.
				if("0".equals(mPayGate.channelWay)){
					if (invalidate()) {
						gotoPreviousPay();
					}
				}else if("1".equals(mPayGate.channelWay)){
					// The plugin's answer comes back through onActivityResult as the pay_result
					// extra.
					UPPayAssistEx.startPayByJAR(LoadingActivity.this, com.unionpay.uppay.PayActivity.class, null, null, mPayGate.bankTn, "00");
				}

				break;
			case MSG_REGISTER_FUND:
				currentStep = MSG_REGISTER_FUND;
				// invalidate() returns true only when every check passes; otherwise it has already
				// opened another screen or dialog, or finished.
				if (invalidate()) {
					gotoFundOpen();
				}
				break;
			case MSG_VALIDATE_PW:
				currentStep = MSG_VALIDATE_PW;
				// Reads the bundle that onCreate attached to the message, not mBundle.
				Bundle bundle = msg.getData();
				intent = new Intent(mContext, FundBindedPayActivity.class);
				intent.putExtra("merchantId", bundle.getString("merchantId"));
				intent.putExtra("userId", bundle.getString("userId"));
				intent.putExtra("from", bundle.getString("from"));
				intent.putExtra("sign", bundle.getString("sign"));
				intent.putExtra("fundMerchantId", bundle.getString("fundMerchantId"));
				intent.putExtra("key_receiver", mCallback);
				startActivity(intent);
				finish();
				break;
			case MSG_WXB:
				currentStep = MSG_WXB;
				if (invalidate()) {
					PayGateModel wxb = mPayGate;
					intent = new Intent(mContext, BaoHomePageActivity.class);
					intent.putExtra("data", wxb);
					intent.putExtra("key_receiver", mCallback);
					startActivity(intent);
					finish();
				}
				break;
			case MSG_FORGET_PASSWD:
				currentStep = MSG_FORGET_PASSWD;
				intent = new Intent(mContext, ForgetPayPasswdActivity.class);
				intent.putExtra("data", mPayGate);
				intent.putExtra("key_receiver", mCallback);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Back presses are ignored, so the screen can only be left through the routes or the failure
	 * paths.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Picks the screen from the first bound card's status. "01" falls through to the unbound
	 * choice, and "00" chooses by payPasswdSet. Any other status, or an unrecognised password
	 * flag, leaves the intent null.
	 */
	private Intent getBindedIntent() {
		Intent intent = null;

		if (mPayGate.bankCards.size() > 0) {
			String status = mPayGate.bankCards.get(0).getStatus();
			if ("01".equals(status)) {
				intent = getUnbindedIntent();
			} else if ("02".equals(status)) {

			} else if ("00".equals(status)) {
				if ("1".equals(mPayGate.payPasswdSet)) {
					intent = new Intent(this, BindedPayActivity.class);
				} else if ("0".equals(mPayGate.payPasswdSet)) {
					intent = new Intent(this, InputPasswdActivity.class);
					// For status "00" with payPasswdSet "0", the password screen is opened without
					// asking for an old password.
					intent.putExtra("need_old_pw", false);
					intent.putExtra("old_user_has_pass", 0);
				}
			}
		}
		return intent;
	}

	/**
	 * payPasswdSet "0" opens PayActivity and "1" opens identity checking marked for unbound
	 * payment; other values give null.
	 */
	private Intent getUnbindedIntent() {
		Intent intent = null;

		if ("0".equals(mPayGate.payPasswdSet)) {
			intent = new Intent(this, PayActivity.class);
		} else if ("1".equals(mPayGate.payPasswdSet)) {
			intent = new Intent(this, IdentifyActivity.class);
			intent.putExtra("isgotopay", true);
			intent.putExtra("transaction", "unbinded_pay");
		}
		return intent;
	}

	/**
	 * Attaches the gateway model and receiver when an intent was chosen, and finishes in every
	 * case, so a null intent just closes this screen.
	 */
	private void gotoPay(Intent intent) {
		if (intent != null) {
			intent.putExtra("data", mPayGate);
			intent.putExtra("key_receiver", mCallback);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * A first card with status "02" shows a blocking dialog that reports failure. Any other card
	 * status goes through getBindedIntent, and an empty or null card list goes through
	 * getUnbindedIntent.
	 */
	final void gotoPreviousPay() {
		ArrayList<BankInfor> cards = mPayGate.bankCards;
		if (cards != null && cards.size() > 0) {
			String status = cards.get(0).getStatus();
			// 不可支付
			if ("02".equals(status)) {
				CommonUtils.showDialog(mContext, ResourceUtils.getString(mContext, "up_dialog_bill_handling"),
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								sendCallBackOnFailure();
								finish();
							}
						}, false, null);
			} else {
				Intent intent = getBindedIntent();
				gotoPay(intent);
			}
		} else {
			Intent intent = getUnbindedIntent();
			gotoPay(intent);
		}
	}

	/**
	 * Consumes every touch event that reaches the activity, so taps do nothing.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Checks run in a fixed order: model present, valid ID card number, pay password set, extra
	 * verification. Only the first failing check acts, and only when all pass does it return true.
	 * For example, a valid card with payPasswdSet "0" starts password setup and returns false.
	 */
	final boolean invalidate() {

		if (mPayGate == null) {
			sendCallBackOnFailure();
			finish();
		} else {
			String idInfo = mPayGate.cardNo;
			if (!CommonUtils.isIdCardValid(idInfo)) {
				invalidateIdInfo(idInfo);
			} else if (!"1".equals(mPayGate.payPasswdSet)) {
				Intent intent = new Intent(mContext, InputPasswdActivity.class);
				intent.putExtra("need_old_pw", false);
				intent.putExtra("data", mPayGate);
				intent.putExtra("key_receiver", mCallback);
				// Started for a result so that onActivityResult can mark the password as set and
				// replay currentStep.
				startActivityForResult(intent, SET_PASSWORD);
			} else if ("1".equals(mPayGate.isNeedVerify)) {
				StringBuffer urlString = new StringBuffer();
				// The auth gate uses the verify module's base URL, not Constants.getBaseUrl().
				urlString.append(VerifyConstants.getCurrUrl()).append("/auth/authGate").append(
						"?");
				urlString.append("merchantId=").append(mPayGate.merchantId);
				urlString.append("&userId=").append(mPayGate.userId);
				postWithoutLoading(urlString.toString(), true, new ModelCallback() {

					@Override
					public void onFailure(BaseModel result) {
						sendCallBackOnFailure();
						finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public <T> void onModel(T model) {
						AuthGate auth = (AuthGate) model;
						Intent intent = new Intent(mContext, VerifyActivity.class);
						// The verify module has its own model and card classes with the same
						// simple names, hence the full names and the field-by-field copy.
						com.melnetec.plugin.verify.model.PayGateModel mPayGateModel = new com.melnetec.plugin.verify.model.PayGateModel();
						
						if (mPayGate.bankCards != null && mPayGate.bankCards.size() != 0) {
							mPayGateModel.bankCards = new ArrayList<com.melnetec.plugin.verify.model.BankInfor>();
							com.melnetec.plugin.verify.model.BankInfor bankInfor = new com.melnetec.plugin.verify.model.BankInfor();
							// Only the first bound card is carried over to the verify screen.
							com.melnetec.plugin.model.BankInfor bankInfo = mPayGate.bankCards.get(0);
							bankInfor.setCardNo(bankInfo.getCardNo());
							bankInfor.setCardType(bankInfo.getCardType());
							bankInfor.setBankCode(bankInfo.getBankCode());
							bankInfor.setBankId(bankInfo.getBankId());
							bankInfor.setBankName(bankInfo.getBankName());
							bankInfor.setCity(bankInfo.getCity());
							bankInfor.setLimit(bankInfo.getLimit());
							bankInfor.setMobileNo(bankInfo.getMobileNo());
							bankInfor.setProvince(bankInfo.getProvince());
							bankInfor.setStatus(bankInfo.getStatus());
							mPayGateModel.bankCards.add(bankInfor);
						}
						mPayGateModel.realName = mPayGate.realName;
						mPayGateModel.cardNo = mPayGate.cardNo;
						mPayGateModel.mobileNo = mPayGate.mobileNo;
						mPayGateModel.merchantId = mPayGate.merchantId;
						mPayGateModel.userId = mPayGate.userId;
						mPayGateModel.bankName = mPayGate.bankName;
						mPayGateModel.accountNo = mPayGate.accountNo;
						mPayGateModel.bankNo = mPayGate.bankNo;
						mPayGateModel.isNeedUploadPhoto = mPayGate.isNeedUploadPhoto;
						mPayGateModel.uploadPhotoTips = mPayGate.uploadPhotoTips;

						intent.putExtra("payGate", mPayGateModel);
						intent.putExtra("authGate", auth);
						intent.putExtra("key_receiver", mCallback);
						startActivity(intent);
						finish();
					}

				}, AuthGate.class);
			} else {
				return true;
			}
		}
		return false;

	}

	/**
	 * Shows a tips dialog about an invalid ID number; either button reports failure and finishes.
	 */
	private void invalidateIdInfo(String idInfo) {
		final TipsDialog dialog = new TipsDialog(mContext, ResourceUtils.getStyleId(
				mContext, "up_loading_dialog"));
		dialog.setTitle(ResourceUtils.getString(mContext, "up_dialog_tips_title"));

		// The message depends on length: a non-null number that is not 18 characters, e.g. 15,
		// gets "up_dialog_card_infor". A null number, or an 18-character one that failed
		// validation, gets "up_dialog_card_infor_2".
		if (idInfo != null && idInfo.length() != 18) {
			dialog.setContent(ResourceUtils
					.getString(mContext, "up_dialog_card_infor"));
		} else {
			dialog.setContent((ResourceUtils.getString(mContext, "up_dialog_card_infor_2")));
		}
		// The phone-link part of the dialog is hidden, so onLink cannot be reached here.
		dialog.setPhoneLinkVersible(View.GONE);

		dialog.setClickListener(new TipsDialog.ClickListener() {

			@Override
			public void onOK() {
				sendCallBackOnFailure();
				finish();
			}

			@Override
			public void onLink() {
			}

			@Override
			public void onCancel() {
				// Only the cancel path dismisses the dialog explicitly before finishing.
				dialog.dismiss();
				sendCallBackOnFailure();
				finish();
			}
		});

		dialog.show();

	}

	/**
	 * Reports result code -2 with the localized "up_callback_user_giveup_pay" text; without a
	 * receiver it only logs.
	 */
	final void sendCallBackOnFailure() {
		if (mCallback != null) {
			Bundle bundle = new Bundle();
			bundle.putString(
					"respMsg",
					ResourceUtils.getString(this, "up_callback_user_giveup_pay"));
			mCallback.send(-2, bundle);
		} else {
			LogUtils.debug("avin", "mCallback is  null");
		}
	}

	/**
	 * Hands the fund gateway result and the receiver to the account-opening screen, then finishes.
	 */
	protected void gotoFundOpen() {
		Intent intent = new Intent(mContext, FundOpenAccountActivity.class);
		intent.putExtra("data", mPayGate);
		intent.putExtra("key_receiver", mCallback);
		startActivity(intent);
		finish();
	}

	/**
	 * Handles both returns from the password screen and the UnionPay plugin's answer.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug("ouou", "onActivityResult:" + requestCode);
		// After a password is set, the flags are updated so that replaying currentStep passes the
		// password check in invalidate().
		if (requestCode == SET_PASSWORD && resultCode == RESULT_OK) {
			mPayGate.payPasswdSet = "1";
			mPayGate.isNeedVerifyPayPasswd = "0";
			mHandler.sendEmptyMessage(currentStep);
		} else if (requestCode == VERIFY_PASSWORD && resultCode == RESULT_OK) {
			// Clears only the verify flag, leaving payPasswdSet as it is, then replays the same
			// step.
			mPayGate.isNeedVerifyPayPasswd = "0";
			mHandler.sendEmptyMessage(currentStep);
		}
		
		// The pay_result extra is checked on every result, whatever the request code. "success"
		// sends 0 and "cancel" sends -1, and each then finishes. "fail" reports failure and
		// finishes.
		if(data != null && data.getExtras() != null && !CommonUtils.isEmpty(data.getExtras().getString("pay_result"))){
			String pay_result=data.getExtras().getString("pay_result"); 
			if(pay_result.equalsIgnoreCase("success")){
				if (mCallback != null) {
					LogUtils.debug("tao", "mCallback is not null");
					Bundle bundle = new Bundle();
					// Success sends result code 0 with a fixed respMsg text.
					bundle.putString("respMsg",	"成功");
					mCallback.send(0, bundle);
				} else {
					LogUtils.debug("tao", "mCallback is  null");
				}
				finish();
			}else if(pay_result.equalsIgnoreCase("fail")){
				sendCallBackOnFailure();
				finish();
			}else if(pay_result.equalsIgnoreCase("cancel")){
				if (mCallback != null) {
					LogUtils.debug("tao", "mCallback is not null");
					Bundle bundle = new Bundle();
					// Cancel sends result code -1 with its own fixed respMsg text.
					bundle.putString("respMsg",	"用户退出");
					mCallback.send(-1, bundle);
				} else {
					LogUtils.debug("tao", "mCallback is  null");
				}
				finish();
			}
		}
	}
}
