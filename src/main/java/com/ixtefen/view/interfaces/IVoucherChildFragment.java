package com.ixtefen.view.interfaces;

/**
 * Voucher list page callbacks: a page of data, an empty list, or a failure.
 */
public interface IVoucherChildFragment {
    public <T> void showData(T data);
    public <T> void showNoData(T data);
    public <T> void getDataFail(T data);
}
