/*
 * SMS code verification: success carries no data, while failure carries a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;

/**
 * SMS code check callbacks.
 */
public interface ISMSVerifyView {
    public void onSmsVerifySucess();
    public void onSmsVerifyFailed(BaseBean bean);
}
