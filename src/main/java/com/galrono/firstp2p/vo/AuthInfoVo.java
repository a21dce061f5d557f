/*
 * Result shared by the real-name and cash-out calls; each response fills only the fields it
 * carries, and the others stay null.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;

/**
 * 实名认证（user/authInfo）、提现（payment/cashOut）的结果。
 */
public class AuthInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;// 真实姓名
    private String idno;// 身份证号
    private String money;// 操作后可用余额

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIdno() { return idno; }
    public void setIdno(String idno) { this.idno = idno; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
