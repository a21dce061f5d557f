/*
 * Bid outcome with status, message, the amount invested, the balance left and the expected income,
 * all as strings.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 投资结果（deal/bid）：status 为 "0" 成功，InvestConstants.STATUS_QIANG 为已被抢光；
 * show_status 为 "0" 时显示投资成功页。
 */
public class BidVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    /**
     * Read apart from status, so a request can succeed without showing the success page.
     */
    private String show_status;
    private String money;// 投资金额
    private String remain;// 投资后可用余额
    private String income;// 预期收益

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getShow_status() { return show_status; }
    public void setShow_status(String show_status) { this.show_status = show_status; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getRemain() { return remain; }
    public void setRemain(String remain) { this.remain = remain; }
    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
}
