/*
 * Delivers a day detail bean on success or a BaseBean on failure for one calendar day.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoanCalendarDayDetailBean;

public interface ILoanCalendarDayView {
    public  void getLoanCalenarDaySuccess(LoanCalendarDayDetailBean loanCalendarDayDetailBean);
    public  void getLoanCalenarDayFail(BaseBean baseBean);
}
