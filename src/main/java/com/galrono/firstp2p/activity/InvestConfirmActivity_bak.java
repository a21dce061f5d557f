/*
 * Shows the investment confirmation screen for one deal and keeps it in step with the server.
 * initViews reads the list item and deal id ("position") from the intent and sets the layout.
 * initData depends on that layout being set, because it looks up the views in it. Each
 * "deal/bid_confirm" reply refreshes the rate, limits, remaining amount and contract links, and
 * also updates the shared fields bidConfirm, availableMoney and extraAmount. Leaving the coupon
 * field calls "deal/coupon", leaving the amount field calls bid_confirm with the amount, and the
 * invest button posts to "deal/bid", opening PurchaseSuccessfulActivity on success. While a
 * request is in flight the back button is locked, and the response handler unlocks it.
 */
package com.galrono.firstp2p.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.InvestStatusChecker;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.BidConfirmVo;
import com.galrono.firstp2p.vo.BidVo;
import com.galrono.firstp2p.vo.ContractVo;
import com.galrono.firstp2p.vo.CouponVo;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

/** 用户投资确认 */
public class InvestConfirmActivity_bak extends BaseActivity implements TextWatcher, View.OnFocusChangeListener {

	private ImageView backImg;
	private TextView titleText;
	private TextView minMoney;
	TextView accountNum;
	public TextView yearRate;
	public TextView title;
	public TextView period;
	InputMethodManager inputMethodManager;
	public TextView allInvestText;
	private Button investButton;
	/** 充值 **/
	private TextView rechargeText;
	/** 剩余可投资额 **/
	public String availableMoney;
	public int extraCount = 0;
	String yuanUnit;
	InvestListItem investItem;
	/**
	 * Deal id taken from the intent; it is sent as "id" to bid_confirm and bid, and as "pid" to
	 * deal/coupon.
	 */
	private String position;
	/** 投资金额Edittext **/
	EditText investEdit;
	EditText couponEdit;
	CouponVo coupon;
	public TextView expectIncome;
	public TextView incomeRate;
	public TextView relatedProtocol;
	private int orangeColor;
	/**
	 * 标签数
	 */
	private final int labelCount = 5;

	/**
	 * Makes one contract name in the protocol line clickable; tapping it opens WebViewActivity
	 * with the name as title and the url passed through CodecUtils.buildUrl.
	 */
	private class ContractSpan extends ClickableSpan {
		String title;
		String url;

		public ContractSpan(String title, String url) {
			this.title = title;
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Because super is not called, the span gets no underline, only this colour with alpha
			// 200 of 255.
			ds.setColor(Color.parseColor("#5ca9e4"));
			ds.setAlpha(200);
		}

		@Override
		public void onClick(View widget) {
			// Removes the selection that LinkMovementMethod leaves on the tapped text, so the link
			// does not stay highlighted after the web page opens.
			Selection.removeSelection((Spannable) ((TextView) widget).getText());
			Intent intent = new Intent(InvestConfirmActivity_bak.this, WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", CodecUtils.buildUrl(url));
			startActivity(intent);
		}
	}

	@Override
	protected void initViews() {
		// If an extra is missing, investItem stays null; initAll checks for that before showing
		// product data.
		Intent intent = getIntent();
		if (intent != null) {
			investItem = (InvestListItem) intent.getSerializableExtra("investitem");
			position = intent.getStringExtra("position");
		}

		setContentView(R.layout.invest_confirm_activity_new);

		// 橙色
		orangeColor = this.getResources().getColor(R.color.orange_text_color);
	}

	/** 投资金额 */
	private String[] investAmountLabels = new String[labelCount];
	/** 是否第一次改变 */
	private boolean firstChange = true;

	@Override
	protected void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Fills the five amount labels from InvestConstants.labelResIds, so that array must have
		// at least labelCount entries.
		for (int i = 0; i < labelCount; i++) {
			investAmountLabels[i] = getString(InvestConstants.labelResIds[i]);
		}
		yuanUnit = getString(R.string.yuan);
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.titleText);
		String title = getString(R.string.invest_confirm);
		titleText.setText(title);
		this.title = (TextView) findViewById(R.id.title);
		yearRate = (TextView) findViewById(R.id.year_rate);
		period = (TextView) findViewById(R.id.period);
		minMoney = (TextView) findViewById(R.id.invest_confirm_minmoney);
		accountNum = (TextView) findViewById(R.id.invest_confirm_accountnum);
		rechargeText = (TextView) findViewById(R.id.invest_confirm_tv_recharge);
		investEdit = (EditText) findViewById(R.id.invest_confirm_editnum);
		investEdit.setOnFocusChangeListener(this);
		investEdit.addTextChangedListener(this);
		allInvestText = (TextView) findViewById(R.id.all_invest_text);
		couponEdit = (EditText) findViewById(R.id.et_coupon_editnum);
		expectIncome = (TextView) findViewById(R.id.tv_expect_income);
		incomeRate = (TextView) findViewById(R.id.tv_income_rate);
		relatedProtocol = (TextView) findViewById(R.id.tv_related_protocol);
		investButton = (Button) findViewById(R.id.invest_confirm_button);
		initAll();
		// A View keeps a single focus listener, so this one replaces the activity listener set
		// above; both only call checkInvestAmount when the amount field loses focus.
		investEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//投资金额
				if (v.getId() == R.id.invest_confirm_editnum && !hasFocus)
				{
					checkInvestAmount();
				}
				
			}
			
			
		});
		
		// addTextChangedListener adds rather than replaces, so the activity and each anonymous
		// watcher are all called on every edit; they share firstChange, which means
		// "investchangemoney" is logged once per screen.
		investEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				if (firstChange) {
					MobclickAgent.onEvent(InvestConfirmActivity_bak.this, "investchangemoney");
					firstChange = false;
                }
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
		// When the coupon field loses focus, its text is sent to deal/coupon as the code, with ""
		// sent for an empty field.
		couponEdit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//优惠码
				if (v.getId() == R.id.et_coupon_editnum && !hasFocus)
				{
					String couponStr = couponEdit.getText().toString();
					extraCount = 0;
					if(StringUtils.isEmpty(couponStr)){
						requestCoupon("");
					}
					else{
						// 处理优惠码
						requestCoupon(couponStr);
					}
				}
				
			}
			
			
		});
		
		investEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				if (firstChange) {
					MobclickAgent.onEvent(InvestConfirmActivity_bak.this, "investchangemoney");
					firstChange = false;
                }
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
			
		});
		
	}

	/**
	 * 显示全部数据
	 */
	private void initAll() {
		// The local item is shown first so the screen has content before the bid_confirm reply
		// replaces it.
		if (investItem != null) {
			minMoney.setText(investItem.getAvaliable() + "元");
			showProductDetail();
		}
	}

	/**
	 * 显示产品详情
	 */
	private void showProductDetail() {
		// The base rate must parse as a float or this throws. Example: base "8.5" and extra "1.2"
		// give 9.7, shown as "9.70%". A non-numeric or negative extra rate adds nothing.
		float baseIncome = Float.parseFloat(investItem.getIncome_base_rate());
		float extraIncome = 0;
		if (StringUtils.isNumeric(investItem.getIncome_ext_rate())){
			extraIncome = Float.parseFloat(investItem.getIncome_ext_rate());
		}
		float totalIncome = baseIncome + (extraIncome>0?extraIncome:0);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		yearRate.setText(decimalFormat.format(totalIncome) + "%");
		title.setText(investItem.getTitle());
		period.setText(investItem.getTimelimit());
	}

	@Override
	protected void initListeners() {
		investButton.setOnClickListener(this);
		backImg.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		allInvestText.setOnClickListener(this);
		relatedProtocol.setOnClickListener(this);
		// 注册控制器
		registerController(new ActivityController() {

			@Override
			public void doAction(Message msg) {
			}
		});
	}

	@Override
	protected void handleClick(View v) {
		// The recharge link sets rechargeFlag and starts RechargeActivity with request code 116,
		// so onResume reloads the confirmation with "Recharge_Y" when the user returns.
		switch (v.getId()) {
		case R.id.invest_confirm_tv_recharge:
			this.rechargeFlag = true;
			startActivityForResult(new Intent(getContext(), RechargeActivity.class), 116);
			break;
		case R.id.all_invest_text:
			// Fills in availableMoney (taken from the last bid confirmation) and asks for a refresh
			// that sends this amount as "money".
			investEdit.setText(availableMoney);
			requestBidConfirm("Refresh");
			break;
		case R.id.invest_confirm_button:
			submitInvest();
			break;
		case R.id.backImg:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// The recharge link is shown only when getChargeState returns 1 for the stored auth and
		// bank status.
		int chargeProcessFlag = InvestStatusChecker.getChargeState(AppPreferences.getInstance(getContext()).getAuthStatus(),
				AppPreferences.getInstance(getContext()).getBankStatus());
		//充值按钮
		rechargeText.setVisibility(chargeProcessFlag == 1 ? View.VISIBLE : View.GONE);

		// A coupon passed in as "codevo" fills the coupon field; a coupon that is already bound
		// locks the field.
		Serializable cv = (Serializable) this.getIntent().getSerializableExtra("codevo");
		if (cv != null){
			coupon = (CouponVo) cv;
		}
		if (coupon != null && !StringUtils.isEmpty(coupon.getCoupon())) {
			// 绑定过优惠码不可修改
			if (coupon.isIs_binded()) {
				couponEdit.setEnabled(false);
			} else
				couponEdit.setEnabled(true);
			showCouponPeriod(coupon);
			couponEdit.setText(coupon.getCoupon());
		}
		// The first confirmation uses "Recharge_N", so it sends no money field.
		requestBidConfirm("Recharge_N");
	}

	/** 是否充值 **/
	public boolean rechargeFlag = false;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start, but rechargeFlag is false then, so only a return from
		// recharge triggers a reload.
		if (rechargeFlag) {
			requestBidConfirm("Recharge_Y");
		}
	}

	/**
	 * 标的信息确认
	 */
	final void requestBidConfirm(String key) {
		// Locks the back button during the request; it is unlocked again when the reply arrives.
		ActivityUtils.lockView(this, backImg);
		// Clearing the flag before the request stops later onResume calls from sending the request
		// again.
		this.rechargeFlag = false;
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deal/bid_confirm");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("id", position);
		// The money field is sent unless the key is "Recharge_N" or "Recharge_Y"; keys from
		// checkInvestAmount are formatted numbers and send it too.
		if (!"Recharge_N".equals(key) && !"Recharge_Y".equals(key)) {
			if (!StringUtils.isEmpty(investEdit.getText().toString())) {
				String financeEditText = investEdit.getText().toString();
				requestVo.requestDataMap.put("money", financeEditText);
			} else {
				requestVo.requestDataMap.put("money", "0");
			}
		}
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = BidConfirmVo.class;
		RequestManager.request(requestVo, new RequestManager.RequestListener(this) {

			@Override
			public void onRequestFinished(Object result) {
				// A null result only re-enables back; the screen keeps its current values.
				if (result == null) {
					backImg.setClickable(true);
					return;
				}
				bidConfirm = (BidConfirmVo) result;

				// A failed status closes the screen only for the "Refresh" key from the fill-all
				// link; other keys show the message and stay.
				if (!InvestConstants.SUCCESS_CODE.equals(bidConfirm.getStatus())) {
					if ("Refresh".equals(key)) {
						finish();
					}
					showToast(bidConfirm.getMessage());
					backImg.setClickable(true);
					return;
				}
				// The bonus amount is applied only while a coupon code is entered; otherwise
				// extraAmount is reset to zero before the remaining amount is shown.
				extraAmount = 0;
				if (!StringUtils.isEmpty(couponEdit.getText().toString())) {
					setExtraAmount(bidConfirm.getBonus_money());
				} else {
					setExtraAmount("");
				}
				applyBidConfirm(bidConfirm);
				// The fill-all link uses all_money when the server sends it and remain otherwise.
				availableMoney = bidConfirm.getAll_money() != null ? bidConfirm.getAll_money() : bidConfirm.getRemain();
				backImg.setClickable(true);
				// Numeric keys from checkInvestAmount never match here, so only the fill-all path
				// checks the coupon again after a refresh.
				if ("Refresh".endsWith(key)) {
					requestCoupon(couponEdit.getText().toString());
				} else if ("Recharge_Y".equals(key)) {
					// After a recharge, bid_account is cleared on the stored reply and a success
					// toast is shown.
					bidConfirm.setBid_account("");
					showToast(getString(R.string.account_success));
				} else if ("Recharge_N".equals(key)) {
					backImg.setClickable(true);
				}
			}
		}, getHandler());
	}

	/** 预期收益 **/
	public void showExpectIncome(String totalR) {
		// The value "0" shows only the label. Otherwise the amount and 元 are coloured orange.
		// Example "12.50": the span starts at 5, the prefix length, and ends at 5 + 5 + 1 = 11, so
		// it covers the trailing 元.
		SpannableString prefix;
		if ("0".equals(totalR)) {
			prefix = new SpannableString("预计收益：");
		} else {
			prefix = new SpannableString("预计收益：" + totalR + "元");
			ForegroundColorSpan fcs = new ForegroundColorSpan(orangeColor);
			int start = "预计收益：".length();
			int end = start + totalR.length() + 1;
			prefix.setSpan(fcs, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		expectIncome.setText(prefix);
	}

	/**
	 * 显示标的信息
	 * 
	 */
	private void applyBidConfirm(BidConfirmVo bidConfirm) {
		// The rate here comes straight from the server, unlike showProductDetail, which adds the
		// base and extra rates itself.
		yearRate.setText(bidConfirm.getRate() + "%");
		title.setText(bidConfirm.getTitle());
		period.setText(bidConfirm.getTimelimit());
		bidConfirm.getTimelimit();
		minMoney.setText(bidConfirm.getAvaliable() + "元");
		investEdit.setHint(bidConfirm.getMini() + "元起投");
		// The remaining amount shown includes extraAmount, which the caller has just set from the
		// coupon bonus.
		accountNum.setText(formatRemainAmount(bidConfirm.getRemain()) + yuanUnit);

		// Builds a clickable span per contract and lists them in the protocol view.
		relatedProtocol.setText("");
		// getContract() must not be null; the view is cleared first so repeated replies do not
		// append duplicate links.
		for (int i = 0; i < bidConfirm.getContract().size(); i++) {
			String contract = "《" + ((ContractVo) bidConfirm.getContract().get(i)).getName() + "》";
			SpannableString contractBtn = new SpannableString(contract);
			contractBtn.setSpan(new ContractSpan(contract, ((ContractVo) bidConfirm.getContract().get(i)).getUrl()), 0, contract
					.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			relatedProtocol.append(contractBtn);
		}
		// LinkMovementMethod is what makes the ContractSpan clicks reach onClick.
		relatedProtocol.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * 
	 * <p>
	 * 用券
	 * 
	 * @param code 优惠码
	 */
	final void requestCoupon(final String code) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deal/coupon");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("id", code);
		requestVo.requestDataMap.put("pid", position);
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = CouponVo.class;
		RequestManager.request(requestVo, new RequestManager.RequestListener(this) {

			@Override
			public void onRequestFinished(final Object result) {
				if (result == null) {
					return;
				}
				CouponVo v = (CouponVo) result;
				// A reply with an empty coupon is ignored. A coupon with a failed status clears
				// the field and shows the server message.
				if (!StringUtils.isEmpty(v.getCoupon())) {
					if (!InvestConstants.SUCCESS_CODE.equals(v.getStatus())) {
						showToast(v.getMessage());
						couponEdit.setText("");
						return;
					} else {
						showCouponPeriod(v);
					}
				}
			}
		}, getHandler());
	}

	private void showCouponPeriod(CouponVo v) {
		String periodValidity = getString(R.string.period_validity) + v.getValid_begin() + getString(R.string.to)
				+ v.getValid_end();
	}

	public BidConfirmVo bidConfirm;

	/** 提交投资 **/
	private void submitInvest() {
		// Nothing is sent when the amount is empty. The raw field text is posted as "money", with
		// "coupon" added only when the coupon field has text.
		MobclickAgent.onEvent(this, "investagreeinvest");
		String investMoney = investEdit.getEditableText().toString();
		if (TextUtils.isEmpty(investMoney)) {
			showToast(getString(R.string.input_invest_num));
		} else {
			ActivityUtils.lockView(this, backImg);
			String couponStr = couponEdit.getText().toString();
			RequestVo requestVo = new RequestVo();
			requestVo.setRequestUrl("deal/bid");
			requestVo.requestDataMap = new HashMap<String, String>();
			requestVo.requestDataMap.put("id", position);
			requestVo.requestDataMap.put("money", investMoney);
			requestVo.requestDataMap.put("source_type", "4");
			requestVo.requestDataMap.put("use_bonus", "1");
			if (!TextUtils.isEmpty(couponStr)) {
				requestVo.requestDataMap.put("coupon", couponStr);
			}
			requestVo.type = "post";
			requestVo.context = this;
			requestVo.obj = BidVo.class;
			RequestManager.request(requestVo, new RequestManager.RequestListener(this) {

				@Override
				public void onRequestFinished(Object result) {
					if (result == null) {
						backImg.setClickable(true);
						return;
					}

					BidVo bid = (BidVo) result;
					// The STATUS_QIANG status is checked before show_status; it shows the message
					// and closes the screen.
					if (InvestConstants.STATUS_QIANG.equals(bid.getStatus())) {
						showToast(bid.getMessage());
						finish();
						return;
					}

					if (bid != null) {
						// Success is judged by show_status, not status. The success screen
						// receives the reply, the deal id and the entered amount.
						if (InvestConstants.SUCCESS_CODE.equals(bid.getShow_status())) {
							Intent intent = new Intent(InvestConfirmActivity_bak.this, PurchaseSuccessfulActivity.class);
							intent.putExtra("investSuccessData", bid);
							intent.putExtra("position", position);
							intent.putExtra("investmoney", investMoney);
							intent.putExtra("Investment_Marks", "Invest");
							startActivity(intent);
							finish();
						} else {
							showToast(bid.getMessage());
							backImg.setClickable(true);
						}
					}
				}
			}, getHandler());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 投资金额
		if (v.getId() == R.id.invest_confirm_editnum && !hasFocus) {
			checkInvestAmount();
		}
	}

	/**
	 * 检查投资金额
	 */
	private void checkInvestAmount() {
		// Hides the keyboard before validating, since this runs as the field loses focus.
		inputMethodManager.hideSoftInputFromWindow(investEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String investMoney = investEdit.getEditableText().toString();
		if (TextUtils.isEmpty(investMoney)) {
			showToast(getString(R.string.input_invest_num));
		} else {
			double money;
			try {
				money = Double.parseDouble(investMoney);
				// The parsed amount becomes the request key, formatted by the default-locale
				// NumberFormat with commas removed. Example "1000.5" gives "1,000.5" and then
				// "1000.5". The request itself still sends the raw field text as money.
				requestBidConfirm(NumberFormat.getInstance().format(money).replace(",", ""));
			} catch (NumberFormatException e) {
				showToast(getString(R.string.input_right_invest_num));
			}
		}
	}

	/** 额外金额，计入可投资额 */
	float extraAmount;

	/** 设置额外金额 */
	final void setExtraAmount(String extraMoney) {
		// An empty or non-numeric bonus leaves extraAmount unchanged; requestBidConfirm resets it
		// to 0 before calling here.
		if (!StringUtils.isEmpty(extraMoney) && StringUtils.isNumeric(extraMoney)) {
			extraAmount = Float.parseFloat(extraMoney);
		}
	}

	/**
	 * 格式化可投资金额
	 */
	final String formatRemainAmount(String remain) {
		// A negative bonus is clamped to zero. Example: remain parsing to 1000 with extraAmount 50
		// gives "1,050.00".
		if (extraAmount < 0) {
			extraAmount = 0;
		}
		double rest = CodecUtils.parseAmount(remain);
		rest += extraAmount;
		DecimalFormat format = new DecimalFormat(",##0.00");
		return format.format(rest);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This shares firstChange with the anonymous watchers, so whichever runs first logs the
		// event and the rest skip it.
		if (firstChange) {
			MobclickAgent.onEvent(this, "investchangemoney");
			firstChange = false;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
