/*
 * Two success callbacks, one for the current list bean and one for the history bean, share a
 * single failure callback that takes a BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiHistoryBean;
import com.ixtefen.bean.DingqiMyListBean;

public interface IDingqiMyListView {
    public void getDateSuccess(DingqiMyListBean dingqiFinanceListBean);
    public void getDateHistorySuccess(DingqiHistoryBean dingqiHistoryBean);
    public void getDateFail(BaseBean baseBean);
}
