/*
 * One charge record. Money, time and status are display strings from the server, and no parsing or
 * formatting happens here.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 充值记录（account/queryChargeList）的一条。
 */
public class ChargeRecordsLogItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String money;// 充值金额
    private String time;// 充值时间
    private String status;// 状态说明，如“成功”“处理中”
    private String bank;// 支付银行
    /**
     * Used as a string, so leading zeros or letters in the order id are kept as they are.
     */
    private String order_id;// 订单号

    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getBank() { return bank; }
    public void setBank(String bank) { this.bank = bank; }
    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
}
