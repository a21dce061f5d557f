/*
 * Checks a purchase amount against a limit and the available balance. It then shows a toast
 * warning, asks the view for a recharge dialog, or submits the purchase through
 * DingtoubaoPurchaseModel. It also sends the user to authentication or recharge depending on the
 * stored user. On a successful purchase it opens the result screen and finishes the current one,
 * so the context must be an Activity.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.model.DingtoubaoPurchaseModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceResultActivity;
import com.ixtefen.view.interfaces.IPurchaseFinanceView;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PurchaseFinancePresenter implements PresenterCallback {

    private Context context;
    private DingtoubaoPurchaseModel model;
    private IPurchaseFinanceView view;

    /**
     * Formats amounts with exactly two decimals, e.g. 1234.5 becomes "1234.50" and 100 becomes
     * "100.00".
     */
    private DecimalFormat formatter = new DecimalFormat("0.00");

    public PurchaseFinancePresenter(Context context, IPurchaseFinanceView view) {
        this.context = context;
        this.view = view;
        model = new DingtoubaoPurchaseModel();
    }

    /**
     * With maxAmount 5000 and balance 800, an amount of 6000 gives the limit toast, 1000 opens the
     * recharge dialog, and 500 submits "500.00". A maxAmount of 0 picks the other toast text. The
     * boxed amount must not be null, since comparing it unboxes it.
     */
    public void purchaseWithLimitCheck(String token, Double amount, double maxAmount, double balance) {
        if (amount > maxAmount) {
            if (maxAmount == 0) {
                CommonUtil.showToast(context, "\u5ba2\u5b98\uff0c\u60a8\u6ca1\u6709\u53ef\u8d2d\u989d\u5ea6\u4e86");
            } else {
                CommonUtil.showToast(context, "\u60a8\u5f53\u524d\u6700\u591a\u53ef\u8d2d\u4e70" + maxAmount + "\u5143");
            }
        } else if (amount <= balance) {
            model.purchase(context, token, formatter.format(amount), this);
        } else {
            view.showRechargeDialog();
        }
    }

    /**
     * Applies the same checks in the same order as purchaseWithLimitCheck, and its replies reach
     * the same onSuccess.
     */
    public void purchaseWithLimitRetry(String token, Double amount, double maxAmount, double balance) {
        if (amount > maxAmount) {
            if (maxAmount == 0) {
                CommonUtil.showToast(context, "\u5ba2\u5b98\uff0c\u60a8\u6ca1\u6709\u53ef\u8d2d\u989d\u5ea6\u4e86");
            } else {
                CommonUtil.showToast(context, "\u60a8\u5f53\u524d\u6700\u591a\u53ef\u8d2d\u4e70" + maxAmount + "\u5143");
            }
        } else if (amount <= balance) {
            model.purchase(context, token, formatter.format(amount), this);
        } else {
            view.showRechargeDialog();
        }
    }

    public void checkAuthAndPurchase(Intent intent, RechargeUtil.RechargeListener rechargeListener) {
        // A missing user or empty idno shows the auth dialog; otherwise recharge runs with the
        // "token" and "money" extras from the intent. The user is fetched from the model again for
        // each check.
        if (model.getUser(context) == null || TextUtils.isEmpty(model.getUser(context).idno)) {
            view.showAuthDialog();
        } else if (model.getUser(context).bank == null || TextUtils.isEmpty(model.getUser(context).bank.bank_card_no)) {
            RechargeUtil.recharge(context, intent.getStringExtra("token"), intent.getStringExtra("money"), rechargeListener);
        } else {
            RechargeUtil.recharge(context, intent.getStringExtra("token"), intent.getStringExtra("money"), rechargeListener);
        }
    }

    @Override
    public <T> void onSuccess(T t) {
        Intent intent = new Intent(context, DingtoubaoPurchaseFinanceResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The reply must be Serializable to travel as an extra, otherwise the cast throws
        // ClassCastException.
        intent.putExtra("PurchaseResultModel", (Serializable) t);
        // Reads a static field of the purchase activity, so the flag reflects whatever that
        // activity last stored there.
        if (DingtoubaoPurchaseFinanceActivity.mPurchaseType == DingtoubaoPurchaseFinanceActivity.PURCHASE_TYPE1) {
            intent.putExtra("isFromMoneyCoupon", true);
        }
        // Finishing right after starting the result screen removes the purchase screen from the
        // back stack.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    @Override
    public <T> void onFail(T t) {

    }
}
