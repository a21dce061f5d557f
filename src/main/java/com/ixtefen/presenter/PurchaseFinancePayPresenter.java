/*
 * Checks a purchase amount against the buyable limit and the balance, then either submits it
 * through PurchaseModel or asks the view to offer a recharge. purchase and purchaseByCard run the
 * same checks and differ only in the model call. A successful submission makes onSuccess open the
 * result screen and finish the current one. verifyAndPay chooses between an identity prompt and a
 * recharge based on the stored user.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.model.PurchaseModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.activity.PurchaseFinanceActivity;
import com.ixtefen.view.activity.PurchaseFinanceResultActivity;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PurchaseFinancePayPresenter implements PresenterCallback {
	
	private PurchaseModel model;
	private IPurchaseFinanceView view;
	private Context context;
	/**
	 * Formats submitted amounts with two decimals, so 12.5 is sent as "12.50".
	 */
	private DecimalFormat amountFormat = new DecimalFormat("0.00");

	public PurchaseFinancePayPresenter(Context context, IPurchaseFinanceView mView) {
		this.context = context;
		this.view = mView;
		model = new PurchaseModel();
	}
	
	public void purchase(String token, Double amount, double maxRegister, double balance) {
		// amount is unboxed here, so a null amount throws. With amount 500 and maxRegister 300, a
		// toast quoting 300.0 is shown and the method stops. With maxRegister 0, any positive
		// amount gets the no-quota toast instead.
		if(amount > maxRegister) {
			if(maxRegister == 0) {
				CommonUtil.showToast(context, "客官，您没有可购额度了");
				return;
			} else {
				CommonUtil.showToast(context, "您当前最多可购买"+maxRegister+"元");
				return;
			}
		} 
		// Only an amount within the limit reaches this point. For example, 200 against a balance
		// of 100 opens the recharge dialog instead of submitting.
		if(amount <= balance) {
			model.submitPurchase(context, token, amountFormat.format(amount), PurchaseFinancePayPresenter.this);
		} else {
			view.showRechargeDialog();
		}
	}
	
	public void purchaseByCard(String token,Double amount, double maxRegister, double balance) {
		// Same limit and balance checks as purchase, so the same 500-over-300 example ends in the
		// same toast.
		if(amount > maxRegister) {
			if(maxRegister == 0) {
				CommonUtil.showToast(context, "客官，您没有可购额度了");
				return;
			} else {
				CommonUtil.showToast(context, "您当前最多可购买"+maxRegister+"元");
				return;
			}
		} 
		if(amount <= balance) {
			model.submitDingtoubaoPurchase(context, token, amountFormat.format(amount), this);
		} else {
			view.showRechargeDialog();
		}
	}
	
	public void verifyAndPay(Intent data, RechargeUtil.RechargeListener rechargeListener) {
		// A missing user or an empty idno triggers the auth dialog. Otherwise recharge runs with
		// the token and money extras taken from data.
		if(model.getUser(context) == null || TextUtils.isEmpty(model.getUser(context).idno)) {
			view.showAuthDialog();
		} else if(model.getUser(context).bank == null || TextUtils.isEmpty(model.getUser(context).bank.bank_card_no)) {
			 RechargeUtil.recharge(context, data.getStringExtra("token"), 
					 data.getStringExtra("money"), rechargeListener);
		} else {
			 RechargeUtil.recharge(context, 
					 data.getStringExtra("token"), data.getStringExtra("money"), rechargeListener);
		}
	}
	
	@Override
	public <T> void onSuccess(T result) {
		Intent it = new Intent(context, PurchaseFinanceResultActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("PurchaseResultModel", (Serializable)result);
		// mPurchaseType is a static field on PurchaseFinanceActivity read when the reply arrives,
		// so the flag reflects its value at that moment, not when purchase was called. The later
		// finish requires the context to be an Activity.
		if(PurchaseFinanceActivity.mPurchaseType == PurchaseFinanceActivity.PURCHASE_TYPE1) {
			//购买理财券标志
			it.putExtra("isFromMoneyCoupon", true);
		}
		context.startActivity(it);
		((Activity)context).finish();
	}

	@Override
	public <T> void onFail(T result) {
		
	}
}
