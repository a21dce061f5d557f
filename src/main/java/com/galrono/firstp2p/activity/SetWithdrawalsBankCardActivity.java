/*
 * Collects a bank card binding for the current user and submits it to the payment/addBank
 * endpoint. Three picker screens are chained by request code: bank name (102), then bank location
 * as province and city (103), then branch outlet (105). Each row becomes clickable only after the
 * previous choice returns. A QueryBank passed in the intent pre-fills an existing card number and
 * bank. The source string from the intent sets the prompt text and, once binding ends through
 * request 101 or a confirmed dialog, decides whether to open recharge or withdrawals, or to post
 * an invest event, before closing.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.StringUtils;
import com.ixtefen.view.customviews.NumberEditText;
import com.galrono.firstp2p.vo.AddBankVo;
import com.galrono.firstp2p.vo.QueryBank;
import com.galrono.firstp2p.vo.RequestVo;
import com.briletro.cqlp2p.R;

import java.util.HashMap;

/**
 * 绑定银行卡(提现页面/充值页面跳转)
 */
public class SetWithdrawalsBankCardActivity extends BaseActivity implements ActivityUtils.DialogCallback{
	TextView bankLocationText ,  bankNetworkText;
	LinearLayout  bankNetworkLayout;
	private LinearLayout bankNameLayout;
	private TextView bankNameText;
	private LinearLayout bankCardLayout, bankLocationLayout;
	private NumberEditText cardNumberEdit;
	public Button bindButton;
	private String userName;
	private TextView cardNameText;
	public String token;
	public  String bankcardFlag;
	public String cardNumber;
	public String userId;
	public String branchName;
	private ImageView backImg;
	public String address;

	/**
	 * 选中的area字符串代码
	 */
	private String selectedAreaId = "0";// 不限
	/**
	 * 选中的area名字
	 */
	private String selectedAreaName = "不限";// 不限

	/**
	 * Sent as bank_id when binding; set from queryBank's bank id in onCreate or from the bank
	 * picker's result.
	 */
	public String areaId;

	/**
	 * Existing binding passed in the intent; null when no queryBank extra is present.
	 */
	public QueryBank queryBank;
	private InputMethodManager inputMethodManager;
	public String areaName;

	/**
	 * Names come from the location picker and are forwarded to the outlet picker; the ids are
	 * passed to addBank.
	 */
	public String province, city;
	public String provinceId, cityId;

	private TextView promptText;
	/**
	 * Marks where the user came from ("Recharge", "WithDrawals", "FastInvest" or "Invest"); it
	 * picks the prompt and where to go after a successful bind.
	 */
	public String source;
	//跳转参数（intent逻辑处理，目标页面来源标识）
	public HashMap<String, String> params;
	
	@SuppressLint("ShowToast")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view fields used below are assigned only in initData, so they must already be bound
		// when this part runs.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle !=null){
			queryBank =(QueryBank)bundle.getSerializable("queryBank");
			
			// A key_activityparam map takes priority: its transmissionData entry becomes source,
			// and Investment_Marks is read only when that map is absent.
			if(bundle.getSerializable("key_activityparam")!=null){
				params = (HashMap)bundle.getSerializable("key_activityparam");
				if(params!=null){
					source = params.get("transmissionData");
				}
				
			}else{
				source = bundle.getString("Investment_Marks");
			}
		}
		
		// An empty source keeps the layout's prompt. endsWith tests whether source is a suffix of
		// "WithDrawals", so "WithDrawals" shows the withdrawals prompt and "Recharge" or "Invest"
		// shows the invest prompt.
		if(!StringUtils.isEmpty(source)){
			if("WithDrawals".endsWith(source)){
				promptText.setText(getString(R.string.setbankcard_withdrawals));
			}else{
				promptText.setText(getString(R.string.setbankcard_invest));
			}
		}
		
		// An existing card number is shown and made non-focusable so it cannot be retyped; its
		// presence also makes the bind send type "1".
		if ( queryBank != null 	&&  !StringUtils.isEmpty(queryBank.getBankcard())  ){
			cardNumberEdit.setText(queryBank.getBankcard());
			cardNumberEdit.setFocusable(false);
		}
		
		// A known bank id fills areaId and unlocks the location row without a visit to the bank
		// picker.
		if ( queryBank != null 	&&  !StringUtils.isEmpty(queryBank.getBank_id())  ){
			bankNameText.setText(queryBank.getBank_name());
			areaId = queryBank.getBank_id().toString();
			bankLocationLayout.setClickable(true);
		}
		// Clears the static selection index that is shared with SearchBankNameActivity.
		SearchBankNameActivity.selectedPosition = -1;
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.set_withdrawals_bankcard_activity);
	}

	@Override
	protected void initData() {
		String  searchTitlt = getString(R.string.bind_bank_card);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(searchTitlt);
		backImg = (ImageView) findViewById(R.id.backImg);
		backImg.setVisibility(View.VISIBLE);
		cardNameText = (TextView) findViewById(R.id.bank_card_name);
		bankNameLayout= (LinearLayout) findViewById(R.id.bank_name_ll);
		bankNameText = (TextView) findViewById(R.id.bank_name_text);
		bankCardLayout = (LinearLayout) findViewById(R.id.set_withdrawals_bankcard);
		bankLocationLayout = (LinearLayout) findViewById(R.id.bank_location_ll);
		bankLocationText = (TextView) findViewById(R.id.bank_location_text);
		bankNetworkLayout= (LinearLayout) findViewById(R.id.bank_networkname_ll);
		bankNetworkText = (TextView) findViewById(R.id.bank_networkname_text);
		cardNumberEdit = (NumberEditText) findViewById(R.id.bank_number_edit);
		bindButton = (Button)findViewById(R.id.bindbank_button);
		promptText = (TextView) findViewById(R.id.prompt_text);
		
		// Both watchers have empty bodies, so text changes on these views trigger nothing.
		bankNameText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
		bankLocationText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});	
	}

	@Override
	protected void initListeners() {
		backImg.setOnClickListener(this);
		bankNameLayout.setOnClickListener(this);
		bankLocationLayout.setOnClickListener(this);
		bankNetworkLayout.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		// Must follow setOnClickListener, which makes a view clickable again; the location and
		// outlet rows start disabled until earlier choices arrive.
		bankLocationLayout.setClickable(false);
		bankNetworkLayout.setClickable(false);
		
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backImg:
				finish();
			break;
		case R.id.set_withdrawals_bankcard:
			//隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.bank_name_ll:
			//隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS);
			// The picker replies with result 1002, which onActivityResult handles for request 102.
			Intent intent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(),
					SearchBankNameActivity.class);
			intent.putExtra("selindex", "0");
			startActivityForResult(intent, 102);
			break;
		case R.id.bank_location_ll:
			//隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS);
			Intent intentBankLocation = new Intent(SetWithdrawalsBankCardActivity.this.getContext(),
					SearchBankLocationProvinceActivity.class);
			intentBankLocation.putExtra("selindex", "0"); 
			startActivityForResult(intentBankLocation, 103);
			break;
		case R.id.bank_networkname_ll:
			//隐藏软键盘
			inputMethodManager.hideSoftInputFromWindow(cardNumberEdit.getWindowToken(),
	                InputMethodManager.HIDE_NOT_ALWAYS);
			Intent bankNetworkIntent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(),
					SearchBankOutletsActivity.class);
			// Passes the current bank, place, address and outlet so the outlet picker can work
			// from the choices already made.
			bankNetworkIntent.putExtra("namkname", areaName); 
			bankNetworkIntent.putExtra("provinces", province); 
			bankNetworkIntent.putExtra("city", city); 
			bankNetworkIntent.putExtra("addNewAddressFlag", address); 
			bankNetworkIntent.putExtra("bankOutlets", bankNetworkText.getText().toString()); 
			startActivityForResult(bankNetworkIntent, 105);
			break;
		case R.id.bindbank_button:
			
			token = ((MobileApplication)this.getApplication()).getGestureNo();
			// NumberEditText shows the number in groups, so the spaces are removed: "1234 5678"
			// becomes "12345678".
			cardNumber= cardNumberEdit.getText().toString().replace(" ", "");
			userId = ((MobileApplication)this.getApplication()).getTrueName();
			branchName = bankNetworkText.getText().toString().trim(); 
			
			// Type "1" tells the server a card is already bound, "0" that none is.
			if(queryBank!=null && !StringUtils.isEmpty(queryBank.getBankcard())){
				bankcardFlag = "1" ;
			}else{
				bankcardFlag = "0" ;
			}
			// Only token, type, bankcard, bank_id and card_name reach the request; the remaining
			// arguments are not put in the map.
			addBank(token, bankcardFlag, cardNumber, areaId, userId, "1", provinceId, cityId, branchName);
			
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void initEvents() {
		// The holder name shown on screen comes from the same getTrueName value that is sent as
		// card_name.
		userName = ((MobileApplication)this.getApplication()).getTrueName();
		cardNameText.setText(userName);
		
	}
	
	
	/**
	 * <p>调用绑卡接口</p>
	 * <p>@param token</p>
	 * <p>@param type 是否有绑卡 1：有绑卡 0：没有绑卡</p>
	 * <p>@param bankcard 银行卡号</p>
	 * <p>@param bank_id 银行id</p>
	 * <p>@param card_name 持卡人</p>
	 */
	public void addBank(String token,String type ,String bankcard ,String bank_id,
			String card_name ,String main, String addrid, String zoneid, String branch_bank  ){
		// The call returns right away; the loading view stays up while AddBankCallback handles the
		// reply on the activity's handler.
		ActivityUtils.showLoading(getSelf(), backImg);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("payment/addBank");
		requestVo.requestDataMap = new HashMap<String , String>();
		requestVo.requestDataMap.put("token", token);
		//type 是否有绑卡 1：有绑卡 0：没有绑卡
		requestVo.requestDataMap.put("type", type);
		requestVo.requestDataMap.put("bankcard", bankcard);
		requestVo.requestDataMap.put("bank_id", bank_id);
		requestVo.requestDataMap.put("card_name", card_name);

		requestVo.type = "post";
		requestVo.context = this.getContext();
		// Names AddBankVo as the type the response is read into.
		requestVo.obj = AddBankVo.class;
		
		RequestManager.sendRequest(requestVo, new AddBankCallback(this, this.getContext()), getHandler());
	}
	
	/**
	 * Shows the chosen bank name. An empty name or id leaves the default values stored and
	 * shown.
	 */
	public void setSelectedArea(String newSelectedAreaName, String newSelectedAreaId) {
		// If either value is empty, both fall back to "0" and "不限", so the name and id never get
		// out of step.
		if (StringUtils.isEmpty(newSelectedAreaName)|| StringUtils.isEmpty(newSelectedAreaId)) {
			selectedAreaId = "0";
			selectedAreaName = "不限";
		} else {
			selectedAreaName = newSelectedAreaName;
			selectedAreaId = newSelectedAreaId;
		}
		bankNameText.setText(selectedAreaName);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Result 1001 for request 101 ends the binding flow. The ifs have no else, but each
		// compares a different literal, so at most one runs; any other source only finishes the
		// activity.
		if (resultCode == 1001 && requestCode == 101 && data != null) {
			if("Recharge".equals(source)){
				Intent rechargeIntent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(), RechargeActivity.class);
				startActivityForResult(rechargeIntent, 116);
			}if("WithDrawals".equals(source)){
				Intent rechargeIntent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(), WithdrawalsActivity.class);
				startActivityForResult(rechargeIntent, 114);
			}if("FastInvest".equals(source)){
				CodecUtils.notifyEvent(getContext(), "SetWithdrawalsBankCardActivity", "FastInvest");
			}if("Invest".equals(source)){
				CodecUtils.notifyEvent(getContext(), "SetWithdrawalsBankCardActivity", "Invest");
			}
			finish();
		}
		
		// A new bank pick overwrites areaId, replacing any bank id taken from queryBank, and
		// unlocks the location row.
		if ( resultCode == 1002 && requestCode == 102 && data != null) {
			
			areaName = data.getStringExtra("key_searchareaname");
			areaId = data.getStringExtra("key_searchareaid");
			setSelectedArea(areaName, areaId);
			bankLocationLayout.setClickable(true);
			
		}if(resultCode ==109 && requestCode ==103&& data != null) {
			province = data.getStringExtra("key_provices_name");
			city = data.getStringExtra("key_city_name");
			
			provinceId = data.getStringExtra("key_provices_id");
			cityId = data.getStringExtra("key_city_id");
			
			bankLocationText.setText( province + "  "+ city);
			bankNetworkLayout.setClickable(true);
			
		}
		
		// The outlet name is later read back from bankNetworkText as branchName; address is kept
		// to send to the outlet picker on its next opening.
		if(resultCode == 1005 &&  requestCode==105 && data != null ) {
			
			String bankOutlets = data.getStringExtra("key_branchbankname");
			address = data.getStringExtra("address");
			bankNetworkText.setText(bankOutlets);
			
		}
		// Called after every branch, so the base class sees each result, including the ones
		// handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Follows the same routing as a 1001 result for request 101, whichever dialog was confirmed.
	 */
	@Override
	public void onConfirmClick(int whichDialog) {
		if("Recharge".equals(source)){
			Intent rechargeIntent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(), RechargeActivity.class);
			startActivityForResult(rechargeIntent, 116);
		}if("WithDrawals".equals(source)){
			Intent rechargeIntent = new Intent(SetWithdrawalsBankCardActivity.this.getContext(), WithdrawalsActivity.class);
			startActivityForResult(rechargeIntent, 114);
		}if("FastInvest".equals(source)){
			CodecUtils.notifyEvent(getContext(), "SetWithdrawalsBankCardActivity", "FastInvest");
		}if("Invest".equals(source)){
			CodecUtils.notifyEvent(getContext(), "SetWithdrawalsBankCardActivity", "Invest");
		}
		finish();
	}

	/**
	 * Cancelling leaves the user on this screen with the entered values kept.
	 */
	@Override
	public void onCancelClick(int whichDialog) {
	}
	
}
