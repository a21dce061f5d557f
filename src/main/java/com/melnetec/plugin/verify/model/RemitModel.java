package com.melnetec.plugin.verify.model;

import java.util.ArrayList;

/**
 * A remittance verification: the user, the card the small amount goes to (accountNo, bank), the
 * tries used and the deadline (times, days, expireTime), and its status.
 */
public class RemitModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String merchantId;
    public String realName;
    public String cardNo;
    public String accountNo;
    public String bankName;
    public String bankNo;
    public String times;
    public String days;
    public String expireTime;
    public String remitStatus;
    public ArrayList<BankInfor> bankCards = new ArrayList<BankInfor>();
}
