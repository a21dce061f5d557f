/*
 * A serializable holder for one bound card. Every field is a String whose setter stores the value
 * unchanged and whose getter returns it, with no checks, so a field stays null until it is set.
 * Because it is Serializable, it can be put into an Intent or Bundle as a whole, and
 * QueryBindBankInfor reuses all of its fields by extending it.
 */
package com.melnetec.plugin.model;

import java.io.Serializable;

/**
 * A bank card bound to the user: bank (code, id, name, branch province / city), card number and
 * type, reserved mobile number, daily limit and status ("00" usable, "01" to be re-bound, "02"
 * not payable now).
 */
public class BankInfor implements Serializable {
    /**
     * A fixed serialVersionUID of 1 is what lets instances serialized before a field change be
     * read back. Changing the fields in an incompatible way while keeping 1 can make reading them
     * fail.
     */
    private static final long serialVersionUID = 1L;

    private String bankCode;
    private String bankId;
    private String bankName;
    private String cardNo;
    private String cardType;
    private String mobileNo;
    private String province;
    private String city;
    /**
     * The limit is kept as text, not as a number, so any caller that compares or adds amounts must
     * parse it first.
     */
    private String limit;
    /**
     * Nothing here restricts status to the codes in the class comment; any string, or null, is
     * stored as given.
     */
    private String status;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
