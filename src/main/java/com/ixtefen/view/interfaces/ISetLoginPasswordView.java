/*
 * Login password setting outcome: a SetLoginPasswordBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.SetLoginPasswordBean;

/**
 * Set login password callbacks.
 */
public interface ISetLoginPasswordView {
    public void setLoginPasswordSuccess(SetLoginPasswordBean bean);
    public void setLoginPasswordFail(BaseBean bean);
}
