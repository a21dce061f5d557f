/*
 * One fund in the fund list. The income range and terms are display strings, and status is an int
 * flag.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 基金列表（fund/list）的一项。
 */
public class FundListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;// 基金 id
    private String name;// 基金名称
    /**
     * Kept as strings, so the two bounds must be parsed before any comparison.
     */
    private String income_min;// 预期年化收益下限（%）
    private String income_max;// 预期年化收益上限（%）
    private String repay_time;// 期限说明
    private String loan_money_min;// 起投金额说明
    /**
     * A primitive, so a missing value reads as 0; only 1 is documented as open for appointment.
     */
    private int status;// 1 可预约

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIncome_min() { return income_min; }
    public void setIncome_min(String income_min) { this.income_min = income_min; }
    public String getIncome_max() { return income_max; }
    public void setIncome_max(String income_max) { this.income_max = income_max; }
    public String getRepay_time() { return repay_time; }
    public void setRepay_time(String repay_time) { this.repay_time = repay_time; }
    public String getLoan_money_min() { return loan_money_min; }
    public void setLoan_money_min(String loan_money_min) { this.loan_money_min = loan_money_min; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
