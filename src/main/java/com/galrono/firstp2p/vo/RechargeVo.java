/*
 * Payment order returned when a charge is placed, holding merchant, user, order id, signature and
 * a flag.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 充值下单（payment/apply）返回的支付订单。
 */
public class RechargeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String merchant_id;// 商户号
    private String user_id;// 支付用户 id
    private String out_order_id;// 订单号
    /**
     * Kept as received; nothing here computes or checks it, so it must pass through unchanged.
     */
    private String sign;// 签名
    private String trustp2pflag;// 托管标识

    public String getMerchant_id() { return merchant_id; }
    public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getOut_order_id() { return out_order_id; }
    public void setOut_order_id(String out_order_id) { this.out_order_id = out_order_id; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getTrustp2pflag() { return trustp2pflag; }
    public void setTrustp2pflag(String trustp2pflag) { this.trustp2pflag = trustp2pflag; }
}
