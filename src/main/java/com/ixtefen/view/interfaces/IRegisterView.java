/*
 * Registration outcome: a RegisterBean to show on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RegisterBean;

/**
 * Register callbacks.
 */
public interface IRegisterView {
    public void showData(RegisterBean registerBean);
    public void showFailed(BaseBean bean);
}
