/*
 * Password reset outcome: success carries a ForgetPasswordBean, and failure carries a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;

/**
 * Reset password callbacks.
 */
public interface IForgetPasswordView {
    public void success(ForgetPasswordBean bean);
    public void fail(BaseBean failBean);
}
