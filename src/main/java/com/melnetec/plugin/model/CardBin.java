package com.melnetec.plugin.model;

/**
 * The card-BIN query's answer for a typed card number: the issuing bank (code, name), the card
 * type ("4" debit) and the number as the server formats it.
 */
public class CardBin extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String accountNo;
    private String bankCode;
    private String bankName;
    private String cardType;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
