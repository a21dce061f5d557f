/*
 * Bound-card data used to prefill the binding form: card number, bank id and bank name.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 已绑定的银行卡信息（绑卡页预填）。
 */
public class QueryBank implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bankcard;// 卡号
    private String bank_id;// 银行 id
    private String bank_name;// 银行名称

    public String getBankcard() { return bankcard; }
    public void setBankcard(String bankcard) { this.bankcard = bankcard; }
    public String getBank_id() { return bank_id; }
    public void setBank_id(String bank_id) { this.bank_id = bank_id; }
    public String getBank_name() { return bank_name; }
    public void setBank_name(String bank_name) { this.bank_name = bank_name; }
}
