/*
 * Delivers the Dingtoubao holdings list load: a DingtoubaoListBean on success, otherwise a
 * BaseBean.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;

/**
 * Dingtoubao holdings list callbacks.
 */
public interface IDingtoubaoListView {
    public void getDateSuccess(DingtoubaoListBean bean);
    public void getDateFail(BaseBean baseBean);
}
