/*
 * Login outcome: a LoginBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoginBean;

/**
 * Login callbacks.
 */
public interface ILoginView {
    public void loginSuccess(LoginBean bean);
    public void loginFail(BaseBean bean);
}
