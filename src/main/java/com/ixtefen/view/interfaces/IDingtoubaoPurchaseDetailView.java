/*
 * Delivers the Dingtoubao purchase detail load: a PurchaseDetailBean on success, otherwise a
 * BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.PurchaseDetailBean;

/**
 * Dingtoubao purchase detail callbacks.
 */
public interface IDingtoubaoPurchaseDetailView {
    public void getDateSuccess(PurchaseDetailBean bean);
    public void getDateFail(BaseBean bean);
}
