/*
 * Result of a fixed-term investment. It carries bonus and share data, plus a server and
 * BankDepositAuth.Params for a bank authorization request.
 */
package com.ixtefen.bean;

/**
 * 定期投资成功结果
 * 
 */
public class DingqiInvestResultBean extends BaseBean {
    public String invest_money;
    public String bonus_count;
    public String bonus_money;
    public String share_icon;
    public String share_title;
    public String share_msg;
    public String share_url;

    public BankDepositAuth.Params params;
    public String server;
}
