/*
 * Result of binding a bank card: card number, bank name and icon, kept as strings with plain
 * accessors.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 绑定银行卡（payment/addBank）的结果。
 */
public class AddBankVo implements Serializable {
    /**
     * Fixed serial version, so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String bankcard;// 绑定的卡号
    private String bank;// 银行名称
    private String bank_icon;// 银行图标

    public String getBankcard() { return bankcard; }
    public void setBankcard(String bankcard) { this.bankcard = bankcard; }
    public String getBank() { return bank; }
    public void setBank(String bank) { this.bank = bank; }
    public String getBank_icon() { return bank_icon; }
    public void setBank_icon(String bank_icon) { this.bank_icon = bank_icon; }
}
