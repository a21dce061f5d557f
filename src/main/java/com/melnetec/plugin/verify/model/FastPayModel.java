package com.melnetec.plugin.verify.model;

import java.util.ArrayList;

/**
 * A fast-pay verification: the user, the card it runs on (fastPay*), whether it is a UnionPay
 * card ("1"), available and recommended, and its status.
 */
public class FastPayModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String merchantId;
    public String realName;
    public String cardNo;
    public String mobileNo;
    public String fastPayAccountNo;
    public String fastPayBankId;
    public String fastPayBankName;
    public String fastPayStatus;
    public String isUnionPay;
    public String isAvailable;
    public String isRecommend;
    public String authWayExtendMsg;
    public ArrayList<BankInfor> bankCards = new ArrayList<BankInfor>();
}
