package com.ixtefen.view.interfaces;

/**
 * Purchase screen: refreshed product info, the amount typed, and the recharge / authorization prompts.
 */
public interface IPurchaseFinanceView {
    public <T> void refreshView(T data);
    public Double getBuyAmount();
    public void showRechargeDialog();
    public void showAuthDialog();
}
