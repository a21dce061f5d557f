package com.ixtefen.view.interfaces;

/**
 * Dingtoubao redeem screen: the amount typed and the invalid-amount prompt.
 */
public interface IDingtoubaoRedeemView {
    public void showInvalidAmount();
    public double getRedeemAmount();
}
