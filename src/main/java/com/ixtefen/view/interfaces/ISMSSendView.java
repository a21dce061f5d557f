/*
 * SMS code sending: success carries no data, while failure carries a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;

/**
 * SMS code send callbacks.
 */
public interface ISMSSendView {
    public void onSmsSendSucess();
    public void onSmsSendFailed(BaseBean bean);
}
