/*
 * Voucher detail load outcome; neither callback passes any data to the view.
 */
package com.ixtefen.view.interfaces;

/**
 * Voucher detail callbacks.
 */
public interface IVoucherDetailView {
    public void showData();
    public void showFail();
}
