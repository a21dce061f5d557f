/*
 * Recharge submission outcome: a RechargeBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;

/**
 * Recharge submit callbacks.
 */
public interface RechargeView {
    public void rechargeSuccess(RechargeBean bean);
    public void rechargeFail(BaseBean bean);
}
