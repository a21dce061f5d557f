/*
 * One row of the money log; a list mixes entries (adapterType 0) with month headers (adapterType
 * 1) whose month text sits in time. All accessors are plain except getTime, which never returns
 * null.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 资金记录（account/money_log）的一条；adapterType 1 为月份标题行，此时 time 为月份文字。
 */
public class MoneyLogItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;// 类型，如“充值”“投资”
    private String log_info;// 说明
    private String money;// 变动金额，支出为负
    private String remaining_money;// 变动后余额
    private String time;// 时间
    private String wholeTime;// 完整时间
    private int adapterType;// 0 记录，1 月份标题

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getLog_info() { return log_info; }
    public void setLog_info(String log_info) { this.log_info = log_info; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getRemaining_money() { return remaining_money; }
    public void setRemaining_money(String remaining_money) { this.remaining_money = remaining_money; }
    /**
     * Null comes back as "", so callers can use string methods on the time without a null check;
     * the other getters may return null.
     */
    public String getTime() { return time == null ? "" : time; }
    public void setTime(String time) { this.time = time; }
    public String getWholeTime() { return wholeTime; }
    public void setWholeTime(String wholeTime) { this.wholeTime = wholeTime; }
    public int getAdapterType() { return adapterType; }
    public void setAdapterType(int adapterType) { this.adapterType = adapterType; }
}
