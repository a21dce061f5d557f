/*
 * Withdrawal outcome: a WithDrawCashBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WithDrawCashBean;

/**
 * Withdraw callbacks.
 */
public interface WithDrawCashView {
    public void withDrawCashSuccess(WithDrawCashBean bean);
    public void withDrawCashFail(BaseBean bean);
}
