package com.ixtefen.view.interfaces;

/**
 * Purchase result screen states.
 */
public interface IPurchaseFinaceResultView {
    public void showSuccessView();
    public void showFailView();
}
