package com.ixtefen.view.interfaces;

/**
 * Fixed-term (dingqi) product screen: the product detail load and the investment result.
 */
public interface IDingqiInvestView {
    public <T> void getDingqiDataSuccess(T data);

    public <T> void getDingqiDataFail(T data);

    public <T> void dingqiInvestSuccess(T data);

    public <T> void dingqiInvestFail(T data);
}
