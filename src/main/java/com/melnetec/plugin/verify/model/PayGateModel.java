package com.melnetec.plugin.verify.model;

import java.util.ArrayList;

/**
 * The user and bound card the verification screens start from (payGate extra): real name, ID
 * number, mobile, merchant and user ids, the account and bank, and whether a photo must be
 * uploaded ("1") with its tips.
 */
public class PayGateModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String realName;
    public String cardNo;
    public String mobileNo;
    public String merchantId;
    public String userId;
    public String bankName;
    public String accountNo;
    public String bankNo;
    public String isNeedUploadPhoto;
    public String uploadPhotoTips;
    public ArrayList<BankInfor> bankCards = new ArrayList<BankInfor>();
}
