package com.melnetec.plugin.certification.model;

/**
 * The pay gate's answer for one order, carried from screen to screen ("data" extra): the order,
 * the user, the bound card and which way the payment goes (isFirstPay "1" first payment,
 * channelWay "0" certification pay / "1" UnionPay with bankTn).
 */
public class PayGateModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String merchantId;
    public String outOrderId;
    public String amount;
    public String memberUserId;
    public String realName;
    public String cardType;
    public String cardNo;
    public String reserveMobileNo;
    public String bankCode;
    public String bankName;
    public String bankCardNo;
    public String bankCardType;
    public String payChannel;
    public String paymentId;
    public String tradeNo;
    public String isFirstPay;
    public String channelWay;
    public String bankTn;
    /** "1" when the payer types the holder's name and ID (first pay); otherwise realName and cardNo are shown. */
    public String isUcfGetName;
}
