/*
 * One repayment-plan row that can also serve as a month header, which lets one adapter hold both
 * kinds of row.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 回款计划（account/LoanNew）的一条；adapterType 1 为月份标题行，此时 timeForShow 为月份文字。
 */
public class IncomeLogItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;// 回款 id
    private String deal_name;// 标的名称
    private String money;// 回款金额（本息）
    private String principal;// 本金
    private String interest;// 利息
    private String status;// 状态说明
    /**
     * Raw date used to group rows by month; timeForShow holds the text shown on screen.
     */
    private String time;// 回款日期 yyyy-MM-dd
    private String timeForShow;// 显示用日期
    /**
     * A primitive, so rows left unset default to 0, an ordinary record. Header rows must be set to
     * 1 on purpose.
     */
    private int adapterType;// 0 记录，1 月份标题

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDeal_name() { return deal_name; }
    public void setDeal_name(String deal_name) { this.deal_name = deal_name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getPrincipal() { return principal; }
    public void setPrincipal(String principal) { this.principal = principal; }
    public String getInterest() { return interest; }
    public void setInterest(String interest) { this.interest = interest; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTimeForShow() { return timeForShow; }
    public void setTimeForShow(String timeForShow) { this.timeForShow = timeForShow; }
    public int getAdapterType() { return adapterType; }
    public void setAdapterType(int adapterType) { this.adapterType = adapterType; }
}
