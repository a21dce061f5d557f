package com.ixtefen.view.interfaces;

/**
 * Redeem screen: the amount typed and the invalid-amount prompt.
 */
public interface IRedeemView {
    public void showInvalidAmount();
    public double getRedeemAmount();
}
