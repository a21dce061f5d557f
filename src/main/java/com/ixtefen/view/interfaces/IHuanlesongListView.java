/*
 * Delivers the Huanlesong list load: a DingqiMyListBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;

/**
 * Huanlesong list callbacks.
 */
public interface IHuanlesongListView {
    public void getDateSuccess(DingqiMyListBean allListBean);
    public void getDateFail(BaseBean bean);
}
