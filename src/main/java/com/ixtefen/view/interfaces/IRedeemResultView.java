package com.ixtefen.view.interfaces;

/**
 * Redeem result screen states.
 */
public interface IRedeemResultView {
    public void showSuccessView();
    public void showFailView();
}
