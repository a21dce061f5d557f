/*
 * Account tab load outcome: a WealthBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WealthBean;

/**
 * Account (wealth) tab data callbacks.
 */
public interface IWealthView {
    public void getDataSuccess(WealthBean wealth);
    public void getDataFail(BaseBean baseBean);
}
