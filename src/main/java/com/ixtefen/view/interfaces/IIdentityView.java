/*
 * Identity verification outcome: an IdentityBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.IdentityBean;

/**
 * Identity verification callbacks.
 */
public interface IIdentityView {
    public void identitySuccess(IdentityBean bean);
    public void identityFail(BaseBean baseBean);
}
