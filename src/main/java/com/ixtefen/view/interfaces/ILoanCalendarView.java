/*
 * Two request outcomes, the calendar list and a month detail, each with its own typed success bean
 * and its own BaseBean failure callback.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoanCalendarListBean;
import com.ixtefen.bean.LoanCalendarMonthDetailBean;

public interface ILoanCalendarView {
    public void getLoanCalendarListSuccess(LoanCalendarListBean loanCalendarListBean);
    public void getLoanCalendarListFail(BaseBean baseBean);
    public void getLoanCalendarMothDetailSuccess(LoanCalendarMonthDetailBean loanCalendarMonthDetailBean);
    public void getLoanCalendarMothDetailFail(BaseBean baseBean);
}
