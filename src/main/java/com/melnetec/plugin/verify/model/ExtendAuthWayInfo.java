/*
 * Flat model for three verification kinds, grouped by field prefix: remit, transfer and fast pay.
 * It adds availability and receiving-side details, and every value, flags included, is kept as a
 * String.
 */
package com.melnetec.plugin.verify.model;

public class ExtendAuthWayInfo extends BaseModel {

    private static final long serialVersionUID = 2511323485133318253L;
    //打款认证
    public String remitBankName;
    public String remitAccountNo;
    public String remitBankNo;
    public String remitValidTimes;
    public String remitValidDays;
    //转账认证
    public String transferBankNo;
    public String transferAmount;
    public String transferBankName;
    public String transferExpireTime;
    public String transferBankCode;
    //快捷认证
    public String fastPayBankId;
    public String fastPayAccountNo;
    public String isUnionPay;
    public String fastPayBankName;
    //是否可用
    public String isAvailable;
    public String receiveBankNo;
    public String receiveBankName;
    public String receiveCompanyName;

    public String transferStatus;
    public String remitExpireTime;

}
