package com.melnetec.plugin.verify.model;

import java.util.ArrayList;

/**
 * A transfer verification: the user and card, the account to transfer the stated amount to
 * (receive bank, company), the bank it must come from (transferBank*), the deadline and status,
 * and whether the user has a bound card (isBind).
 */
public class TransferModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String merchantId;
    public String realName;
    public String cardNo;
    public String mobileNo;
    public String accountNo;
    public String bankName;
    public String bankNo;
    public String isBind;
    public String receiveBankName;
    public String receiveBankNo;
    public String receiveCompanyName;
    public String transferAmount;
    public String transferBankId;
    public String transferBankName;
    public String transferBankNo;
    public String transferExpireTime;
    public String transferStatus;
    public ArrayList<BankInfor> bankCards = new ArrayList<BankInfor>();
}
