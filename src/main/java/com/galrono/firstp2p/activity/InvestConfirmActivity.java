/*
 * Shows an investment confirmation screen for one project and sends the user's bid. It reads the
 * list item and project id from the launching intent, shows the item's rate and title, then posts
 * to deal/bid_confirm to fill in terms, balance and contract links. The amount field, coupon code
 * and the recharge, all-invest and invest links feed further deal/bid_confirm, deal/coupon and
 * deal/bid posts, all keyed by the same project id. initData's view lookups need the layout set in
 * initViews. rechargeFlag is raised when recharge is tapped, then onResume turns it into one
 * refresh.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.constant.InvestConstants;
import com.galrono.firstp2p.common.ApiConfig;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.InvestStatusChecker;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.LinkMovementMethodOverride;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.BidConfirmVo;
import com.galrono.firstp2p.vo.BidVo;
import com.galrono.firstp2p.vo.CouponVo;
import com.galrono.firstp2p.vo.InvestListItem;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

/**
 * 投资确认
 */
public class InvestConfirmActivity extends BaseActivity implements TextWatcher,
		View.OnFocusChangeListener {

	private Button useCouponButton;
	private Button investButton;
	private ImageView backImage;
	private TextView titleText;// 标题
	private TextView confirmPeriod;// 出借期限
	private TextView repayment;// 还款方式
	private TextView availableMoney;
	EditText moneyInput;// 投资金额输入框
	TextView accountNum; // 可用金额
	EditText couponText; // 接受邀请奖励的文字输入
	TextView couponWrongTip; // 兑换码输入有误的提示
	TextView couponVerifyOne, couponVerifyTwo; // 兑换码验证信息
	public TextView contractList; // 合同链接
	public TextView allInvestText;// 全投按钮
	public TextView howToGetNo;
	public TextView projectTitle;
	public TextView yearRate;
	public TextView dealPeriod;

	/** 预计收益 */
	public TextView incomeText;

	public ImageView markImage; // 有兑换码时显示
	private LinearLayout titleLayout, moneyLayout, couponLayout;
	private TextView rechargeText;

	/**
	 * Colour of the amount inside the expected-income text.
	 */
	private int orangeColor;
	String yuanUnit;

	CouponVo coupon;

	/**
	 * initData fills labels from the first labelCount entries of InvestConstants.LABEL_IDS.
	 */
	private final int labelCount = 5;
	private String[] labels = new String[labelCount];

	/**
	 * Project id from the intent extra "position", sent as "id" to deal/bid_confirm and deal/bid
	 * and as "pid" to deal/coupon.
	 */
	private String position;
	public BidConfirmVo bidConfirm;
	private TextView redGiftText;

	public int selectedIndex = 0;
	/**
	 * Lets onTextChanged log its analytics event only on the first edit in this activity instance.
	 */
	private boolean firstChange = true;
	InputMethodManager inputMethodManager;
	/**
	 * Set when the recharge link is tapped and cleared by requestBidConfirm, so returning from
	 * recharge refreshes once.
	 */
	public boolean rechargeFlag = false;
	InvestListItem investItem;

	/**
	 * Text put into the amount field when the all-invest link is tapped.
	 */
	public String allMoney;

	@Override
	protected void initViews() {
		// With no intent, investItem stays null and initAll leaves the rate and title for the
		// bid-confirm response to fill.
		Intent intent = getIntent();
		if (intent != null) {
			investItem = (InvestListItem) intent.getSerializableExtra("investitem");
			position = intent.getStringExtra("position");
		}
		// The layout is set here so the findViewById calls in initData find their views.
		setContentView(R.layout.invest_confirm_activity_new);
		orangeColor = getResources().getColor(R.color.orange_text_color);

	}

	@Override
	protected void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int i = 0; i < labelCount; i++) {
			labels[i] = getString(InvestConstants.LABEL_IDS[i]);
		}
		yuanUnit = getString(R.string.yuan);
		backImage = (ImageView) findViewById(R.id.backImg);
		backImage.setVisibility(View.VISIBLE);
		String investConfirm = getString(R.string.invest_confirm);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(investConfirm);
		confirmPeriod = (TextView) findViewById(R.id.invest_confirm_period);
		repayment = (TextView) findViewById(R.id.invest_confirm_repayment);
		availableMoney = (TextView) findViewById(R.id.invest_confirm_minmoney);
		accountNum = (TextView) findViewById(R.id.invest_confirm_accountnum);
		redGiftText = (TextView) findViewById(R.id.invest_confirm_redgift);
		couponText = (EditText) findViewById(R.id.invest_confirm_right_coupon_text);
		moneyInput = (EditText) findViewById(R.id.invest_confirm_editnum);
		useCouponButton = (Button) findViewById(R.id.use_coupon_button);
		investButton = (Button) findViewById(R.id.invest_confirm_button);
		couponWrongTip = (TextView) findViewById(R.id.invest_confirm_coupon_wrong);
		couponVerifyOne = (TextView) findViewById(R.id.invest_confirm_coupon_verify1);
		couponVerifyTwo = (TextView) findViewById(R.id.invest_confirm_coupon_verify2);
		rechargeText = (TextView) findViewById(R.id.invest_confirm_tv_recharge);
		moneyInput.setOnFocusChangeListener(this);
		// This activity's own watcher only logs the first edit; the watchers added below do the
		// rest.
		moneyInput.addTextChangedListener(this);
		titleLayout = (LinearLayout) findViewById(R.id.invest_confirm_layout_title);
		moneyLayout = (LinearLayout) findViewById(R.id.invest_confirm_layout_input_money);
		couponLayout = (LinearLayout) findViewById(R.id.invest_confirm_layout_input_coupon_right);
		contractList = (TextView) findViewById(R.id.contract_list);
		markImage = (ImageView) findViewById(R.id.image_mark);
		allInvestText = (TextView) findViewById(R.id.all_invest_text);
		incomeText = (TextView) findViewById(R.id.invest_income);
		howToGetNo = (TextView) findViewById(R.id.invest_confirm_howtogetno);
		projectTitle = (TextView) findViewById(R.id.title);
		yearRate = (TextView) findViewById(R.id.year_rate);
		dealPeriod = (TextView) findViewById(R.id.period);
		initAll();
		// A view holds only one focus listener, so this replaces the one set on this activity
		// above. Text watchers accumulate instead, so this activity, InvestMoneyTextWatcher and
		// IncomeHidingTextWatcher all receive text changes.
		moneyInput.setOnFocusChangeListener(new InvestMoneyFocusListener(this));
		moneyInput.addTextChangedListener(new InvestMoneyTextWatcher(this));
		couponText.setOnFocusChangeListener(new CouponFocusListener(this));
		moneyInput.addTextChangedListener(new IncomeHidingTextWatcher(this));
	}

	private void initAll() {
		if (investItem != null) {
			availableMoney.setText(investItem.getAvaliable() + "元");
			showRateAndTitle();
		}
	}
	
	private void showRateAndTitle() {
		// The base rate is parsed with no check, so a non-numeric value throws. The extra rate is
		// checked first and added only when positive, e.g. "8.5" plus "1.2" shows "9.70%".
		float rate = Float.parseFloat(investItem.getIncome_base_rate());
		float extRate = 0;
		if (StringUtils.isNumber(investItem.getIncome_ext_rate())) {
			extRate = Float.parseFloat(investItem.getIncome_ext_rate());
		}
		if (extRate > 0) {
			rate = rate + extRate;
		}
		// "0.00" always gives two decimals, so a rate of 9.7 shows as 9.70.
		DecimalFormat df = new DecimalFormat("0.00");
		yearRate.setText(df.format(rate) + "%");
		projectTitle.setText(investItem.getTitle());
		dealPeriod.setText(investItem.getTimelimit());
	}

	@Override
	protected void initListeners() {
		useCouponButton.setOnClickListener(this);
		investButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		allInvestText.setOnClickListener(this);
		howToGetNo.setOnClickListener(this);
		bindToggle(titleLayout);
		bindToggle(moneyLayout);
		registerController(new ToggleClickListener(this));
	}

	/**
	 * 绑定单击事件
	 * @param view		点击对象
	 */
	private void bindToggle(final View view) {
		// Each layout gets its own handler, which holds the layout it was bound to.
		view.setOnClickListener(new ToggleClickHandler(this, view));
	}

	@Override
	protected void handleClick(View view) {

		switch (view.getId()) {
		case R.id.invest_confirm_tv_recharge:
			// The flag is set before the recharge screen opens, so onResume refreshes with
			// "Recharge_Y" on return.
			rechargeFlag = true;
			Intent rechargeIntent = new Intent(getContext(),
					RechargeActivity.class);
			startActivityForResult(rechargeIntent, 116);
			break;

		case R.id.all_invest_text:
			// Fills in allMoney and refreshes with "Refresh", a flag under which the amount is
			// sent.
			moneyInput.setText(allMoney);
			requestBidConfirm("Refresh");
			break;

		case R.id.use_coupon_button:
			MobclickAgent.onEvent(this, "investusecoupon");
			couponLayout.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
			// the coupon layout appears.
			useCouponButton.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.invest_confirm_howtogetno: {
			Intent intent = new Intent(this, WebViewActivity.class);
			String title = getString(R.string.howtoget_invitenoo);
			String invitationUrl = ApiConfig.getBaseUrl().concat("help/coupon/");
			intent.putExtra("title", title);
			intent.putExtra("url", invitationUrl);
			this.startActivity(intent);
		} break;

		case R.id.invest_confirm_button: {
			submitInvest();
		} break;

		case R.id.backImg:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		int isOKNum = InvestStatusChecker.check(
				AppPreferences.getInstance(getContext()).getAccountStatus(),
				AppPreferences.getInstance(getContext()).getBankCardStatus());
		// The recharge link shows only when the status check returns 1.
		rechargeText.setVisibility(isOKNum == 1 ? View.VISIBLE : View.GONE);
		Intent intent = getIntent();
		Serializable codeCouponVo = intent.getSerializableExtra("codevo");
		if (codeCouponVo != null) {
			coupon = (CouponVo) codeCouponVo;
		}
		// The coupon block shows only for a coupon with a non-empty code. A bound coupon locks the
		// code field.
		if ((coupon != null) && !StringUtils.isEmpty(coupon.getCoupon())) {
			if (coupon.isIs_binded()) {
				couponText.setEnabled(false);
			} else {
				couponText.setEnabled(true);
			}
			couponLayout.setVisibility(View.VISIBLE);
			markImage.setVisibility(View.VISIBLE);
			useCouponButton.setVisibility(View.INVISIBLE);
			howToGetNo.setVisibility(View.GONE);
			showCoupon(coupon);
			couponText.setText(coupon.getCoupon());
		}
		// The first confirm request carries only the id, because "Recharge_N" leaves out the
		// amount.
		requestBidConfirm("Recharge_N");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start, but the flag is still false then, so only a return
		// from recharge triggers this.
		if (rechargeFlag) {
			requestBidConfirm("Recharge_Y");
		}
	}

	/**
	 * The parameter hides the field of the same name. It is a mode flag and is handed on to
	 * BidConfirmCallback.
	 */
	final void requestBidConfirm(String rechargeFlag) {
		ActivityUtils.showProgress(this, backImage);
		// Clearing the field here makes each recharge trip cause one refresh.
		this.rechargeFlag = false;
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deal/bid_confirm");
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("id", position);
		// The money field is sent unless the flag is "Recharge_N" or "Recharge_Y". Those
		// requests carry only the id.
		if (!"Recharge_N".equals(rechargeFlag) && !"Recharge_Y".equals(rechargeFlag)) {
			if (!StringUtils.isEmpty(moneyInput.getText().toString())) {
				String moneyInputStr = moneyInput.getText().toString();
				requestVo.requestDataMap.put("money", moneyInputStr);
			} else {
				// An empty amount field is sent as "0".
				requestVo.requestDataMap.put("money", "0");
			}
		}
		requestVo.type = "post";
		requestVo.context = this;
		// Names BidConfirmVo as the response type for this request.
		requestVo.obj = BidConfirmVo.class;
		RequestManager.sendRequest(requestVo, new BidConfirmCallback(
				this, this, rechargeFlag), getHandler());
	}

	/**
	 * 展示预计收益，金额部分改为橙色
	 */
	public void showExpectedIncome(String max) {
		SpannableString ss;
		// Only the exact string "0" shows the label alone. For "12.34" the span runs from 5 to 11,
		// so "12.34元" is orange, unit included.
		if ("0".equals(max)) {
			ss = new SpannableString("预计收益：");
		} else {
			ss = new SpannableString("预计收益：" + max + "元");
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(orangeColor);
			int start = "预计收益：".length();
			int end = start + max.length() + 1;
			ss.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		incomeText.setVisibility(View.VISIBLE);
		incomeText.setText(ss);
	}

	void fillBidConfirm(final BidConfirmVo bidConfirmVo) {
		// These overwrite what showRateAndTitle set from the list item. The rate here is not
		// reformatted.
		yearRate.setText(bidConfirmVo.getRate() + "%");
		projectTitle.setText(bidConfirmVo.getTitle());
		dealPeriod.setText(bidConfirmVo.getTimelimit());
		String time = bidConfirmVo.getTimelimit();
		confirmPeriod.setText(time);
		repayment.setText(bidConfirmVo.getRepayment());
		availableMoney.setText(bidConfirmVo.getAvaliable() + "元");
		moneyInput.setHint(bidConfirmVo.getMini() + "元起投");
		accountNum.setText(formatMoney(bidConfirmVo.getRemain()) + yuanUnit);
		// setText resets the text, so repeated responses do not pile up duplicate contract links.
		contractList.setText("我同意  ");
		for (int i = 0; i < bidConfirmVo.getContract().size(); i++) {
			String name = "《" + bidConfirmVo.getContract().get(i).getName() + "》";
			String url = bidConfirmVo.getContract().get(i).getUrl();
			SpannableString spannableString = new SpannableString(name);
			ContractSpan contractSpan = new ContractSpan(name, url);
			spannableString.setSpan(contractSpan, 0, name.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			contractList.append(spannableString);
			// Clickable spans only get taps with a movement method. It is set inside the loop, so
			// only when there is at least one contract.
			contractList.setMovementMethod(new LinkMovementMethodOverride());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	final void requestCoupon(String code) {
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("deal/coupon");
		requestVo.requestDataMap = new HashMap<String, String>();
		// The typed code goes as "id" and the project as "pid".
		requestVo.requestDataMap.put("id", code);
		requestVo.requestDataMap.put("pid", position);
		requestVo.type = "post";
		requestVo.context = this;
		requestVo.obj = CouponVo.class;
		RequestManager.sendRequest(requestVo, new CouponCallback(this, this), getHandler());
	}

	void showCoupon(CouponVo coupon) {
		String period = getString(R.string.period_validity)
				+ coupon.getValid_begin() + getString(R.string.to)
				+ coupon.getValid_end();
		couponVerifyOne.setVisibility(View.VISIBLE);
		couponVerifyTwo.setVisibility(View.VISIBLE);
		couponVerifyOne.setText(period);
		couponVerifyTwo.setText(coupon.getRemark());
		// A valid coupon hides any earlier wrong-code tip.
		couponWrongTip.setVisibility(View.GONE);
	}



	/**
	 * 提交产品投标
	 */
	private void submitInvest() {
		MobclickAgent.onEvent(this, "investagreeinvest");
		String moneyInputStr = moneyInput.getEditableText().toString();
		// Only emptiness is checked here; the amount goes to deal/bid as typed.
		if (TextUtils.isEmpty(moneyInputStr)) {
			showToast(getString(R.string.input_invest_num));
		} else {
			ActivityUtils.showProgress(this, backImage);
			String couponTextStr = couponText.getText().toString();
			RequestVo requestVo = new RequestVo();
			requestVo.setRequestUrl("deal/bid");
			requestVo.requestDataMap = new HashMap<String, String>();
			requestVo.requestDataMap.put("id", position);
			requestVo.requestDataMap.put("money", moneyInputStr);
			// Fixed values sent with every bid. The coupon is added only when its field is not
			// empty.
			requestVo.requestDataMap.put("source_type", "4");
			requestVo.requestDataMap.put("use_bonus", "1");
			if (!TextUtils.isEmpty(couponTextStr)) {
				requestVo.requestDataMap.put("coupon", couponTextStr);
			}
			requestVo.type = "post";
			requestVo.context = this;
			requestVo.obj = BidVo.class;
			// BidCallback receives the submitted amount string.
			RequestManager.sendRequest(requestVo, new BidCallback(this,
					this, moneyInputStr), getHandler());
		}
	}

	/**
	 * OnFocusChangeListener, 金额输入框失去焦点时检查输入
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reacts only when the amount field loses focus.
		if (v.getId() == R.id.invest_confirm_editnum && !hasFocus) {
			checkInputMoney();
		}
	}

	void checkInputMoney() {
		// Hides the soft keyboard before checking the amount.
		inputMethodManager.hideSoftInputFromWindow(moneyInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		String moneyInputStr = moneyInput.getEditableText().toString();
		if (TextUtils.isEmpty(moneyInputStr)) {
			showToast(getString(R.string.input_invest_num));
		} else {
			try {
				double d = Double.parseDouble(moneyInputStr);
				// The formatted number is only the mode flag; requestBidConfirm sends the raw
				// field text. The default-locale NumberFormat keeps at most three decimals and
				// group separators such as commas are stripped, so "1000.12345" gives "1000.123".
				requestBidConfirm(NumberFormat.getInstance().format(d)
						.replace(",", ""));
			} catch (NumberFormatException e) {
				showToast(getString(R.string.input_right_invest_num));
			}
		}
	}

	/**
	 * 显示红包金额
	 */
	final void updateRedGift(String re) {
		// Empty or non-numeric values leave the current figure in place.
		if (StringUtils.isEmpty(re) || !StringUtils.isNumber(re)) {
			return;
		}
		expectedIncome = Float.parseFloat(re);
		// Shows the float's own string, e.g. "5" shows as "5.0" plus the unit.
		redGiftText.setText(expectedIncome + yuanUnit);
	}

	/*--------------TextWatcher Methods-----------------*/
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Logs the analytics event once, on the first change only.
		if (firstChange) {
			MobclickAgent.onEvent(this, "investchangemoney");
			firstChange = false;
		}
	}

	/**
	 * Written by updateRedGift; formatMoney resets it to zero when negative.
	 */
	float expectedIncome = 0f;

	/**
	 * 金额格式化为保留2位小数
	 */
	final String formatMoney(String availableMoney) {
		// This clamp changes expectedIncome, not the argument being formatted.
		if (expectedIncome < 0) {
			expectedIncome = 0;
		}
		double source = CodecUtils.toDouble(availableMoney);
		// Groups thousands and keeps two decimals, e.g. 12345.6 gives "12,345.60" and 0.5 gives
		// "0.50".
		DecimalFormat df = new DecimalFormat(",##0.00");
		String result = df.format(source);
		return result;
	}

	/**
	 * 合同和协议的显示
	 */
	private class ContractSpan extends ClickableSpan {

		/**
		 * Name shown as the web page title, and the raw contract URL.
		 */
		String contractTitle, contractUrl;

		public ContractSpan(String name, String url) {
			this.contractTitle = name;
			this.contractUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Not calling the default drawing leaves the link without an underline; alpha 200 of
			// 255 makes it slightly translucent.
			ds.setColor(Color.parseColor("#5ca9e4")); // 合同协议链接颜色
			ds.setAlpha(200);
		}

		@Override
		public void onClick(View view) {

			// Assumes the span sits in a TextView whose text is Spannable, as with the contract
			// list.
			TextView tv = (TextView) view;
			Spannable span = (Spannable) tv.getText();
			// Clears the selection highlight the link tap leaves behind.
			Selection.removeSelection(span);

			Intent intent = new Intent(InvestConfirmActivity.this, WebViewActivity.class);
			intent.putExtra("title", contractTitle);
			// The stored URL is passed through CodecUtils.getFullUrl before the web view opens it.
			intent.putExtra("url", CodecUtils.getFullUrl(contractUrl));
			startActivity(intent);
		}
	}

}
