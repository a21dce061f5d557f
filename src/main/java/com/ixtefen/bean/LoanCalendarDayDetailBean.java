/*
 * Repayment entries for one calendar day. Each gives the project name, principal, interest,
 * overdue penalty, early-repayment compensation and a status note, all as strings.
 */
package com.ixtefen.bean;

import java.util.ArrayList;

public class LoanCalendarDayDetailBean extends BaseBean {
    public ArrayList<LoanCalendarItem> list;

    public class LoanCalendarItem{
        public String borrow_name;
        public String principal;        //回款本金
        public String interest;         //回款利息
        public String penalty;          //逾期罚息
        public String prepay_interest;  //提前还款补偿金
        public String  note;            //状态
    }
}
