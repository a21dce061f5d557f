/*
 * A view learns the current holdings detail load's outcome: a CurrentDetailsBean on success, a
 * BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;

/**
 * Current (huoqi) holdings detail callbacks.
 */
public interface ICurrentDetailsView {
    public void getDateSuccess(CurrentDetailsBean currentDetailsBean);
    public void getDateFail(BaseBean errorData);
}
