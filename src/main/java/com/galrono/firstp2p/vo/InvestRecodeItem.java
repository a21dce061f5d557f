/*
 * One record from a user's investment history. It is a plain bean whose fields are all strings
 * with no parsing or defaults, so each getter returns null until its setter has run.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 投资记录的单条数据
 */
public class InvestRecodeItem implements Serializable {

    /**
     * An explicit version means Java serialization does not compute one from the class shape;
     * update it when a field change breaks compatibility with stored instances.
     */
    private static final long serialVersionUID = 1L;
    private String id;// 理财id
    private String deal_name;// 名称
    private String deal_status;// 状态
    private String deal_load_money;// 投资总额
    private String deal_rate;// 利率
    private String loantype_name;// 还款方式
    private String repay_time;// 期限
    private String repay_start_time;// 回款日
    private String user_deal_name;
    /**
     * Expected income and real_income are separate strings, and nothing here derives one from the
     * other or from the rate.
     */
    private String income;// 预期收益
    private String real_income;// 已获收益

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeal_name() {
        return deal_name;
    }

    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }

    public String getDeal_status() {
        return deal_status;
    }

    public void setDeal_status(String deal_status) {
        this.deal_status = deal_status;
    }

    public String getDeal_load_money() {
        return deal_load_money;
    }

    public void setDeal_load_money(String deal_load_money) {
        this.deal_load_money = deal_load_money;
    }

    public String getLoantype_name() {
        return loantype_name;
    }

    public void setLoantype_name(String loantype_name) {
        this.loantype_name = loantype_name;
    }

    public String getRepay_time() {
        return repay_time;
    }

    public void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }

    public String getRepay_start_time() {
        return repay_start_time;
    }

    public void setRepay_start_time(String repay_start_time) {
        this.repay_start_time = repay_start_time;
    }

    public String getUser_deal_name() {
        return user_deal_name;
    }

    public void setUser_deal_name(String user_deal_name) {
        this.user_deal_name = user_deal_name;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getReal_income() {
        return real_income;
    }

    public void setReal_income(String real_income) {
        this.real_income = real_income;
    }

    public String getDeal_rate() {
        return deal_rate;
    }

    public void setDeal_rate(String deal_rate) {
        this.deal_rate = deal_rate;
    }
}
