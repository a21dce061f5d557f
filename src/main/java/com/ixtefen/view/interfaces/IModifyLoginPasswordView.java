/*
 * Login password change outcome: a ModifyLoginPasswordBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;

/**
 * Change login password callbacks.
 */
public interface IModifyLoginPasswordView {
    public void setModifyPasswordSuccess(ModifyLoginPasswordBean bean);
    public void setModifyPasswordFail(BaseBean bean);
}
