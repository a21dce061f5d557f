/*
 * One month of repayment-calendar data: the totals, per-day EarnScheduleInfo entries, and
 * principal and interest split into unpaid and paid.
 */
package com.ixtefen.bean;

import java.util.ArrayList;

public class LoanCalendarMonthDetailBean extends BaseBean {
    public String total;
    public String repay;
    public ArrayList<EarnScheduleInfo> list;

    public LoanDetail noRepayDetail;

    public LoanDetail repayDetail;

    public class LoanDetail {
        public String principal;    //本金
        public String interest;     //利息
    }

}
