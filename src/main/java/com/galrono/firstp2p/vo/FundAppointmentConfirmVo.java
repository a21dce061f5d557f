/*
 * Result of a fund appointment: the appointment id, fund name and amount, kept as strings for the
 * result screen.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 基金预约（fund/DoSubscribe）的结果。
 */
public class FundAppointmentConfirmVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;// 预约单号
    private String fund_name;// 基金名称
    private String money;// 预约金额

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFund_name() { return fund_name; }
    public void setFund_name(String fund_name) { this.fund_name = fund_name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
