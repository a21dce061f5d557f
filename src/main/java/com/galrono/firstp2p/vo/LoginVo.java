/*
 * Holds the user data returned by the login and user-info endpoints. save() writes the non-null
 * fields into the "config" store through CodecUtils and some of them into AppPreferences, after
 * clearing the matching cached values in MobileApplication. Null fields are skipped, so a partial
 * reply keeps what was stored; the two int flags and the auth state are written every time.
 */
package com.galrono.firstp2p.vo;

import android.content.Context;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;

import java.io.Serializable;

/**
 * 登录、用户信息接口返回的用户数据（user/login、user/info）。
 */
public class LoginVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String token;// 会话令牌
    private String uid;// 用户 id
    private String username;// 用户名
    private String realname;// 真实姓名 (not "name": AccountVo, a subclass, has a field of that name)
    private String money;// 可用余额
    private String mobile;// 手机号
    private String email;// 邮箱
    private String idno;// 身份证号
    private int idcard_passed;// 实名认证：1 已通过
    private int photo_passed;// 照片认证：1 已通过
    private String bank_no;// 银行卡号
    private String bank;// 开户行
    private String bank_icon;// 银行图标

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getName() { return realname; }
    public void setName(String name) { this.realname = name; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getIdno() { return idno; }
    public void setIdno(String idno) { this.idno = idno; }
    public int getIdcard_passed() { return idcard_passed; }
    public void setIdcard_passed(int idcard_passed) { this.idcard_passed = idcard_passed; }
    public int getPhoto_passed() { return photo_passed; }
    public void setPhoto_passed(int photo_passed) { this.photo_passed = photo_passed; }
    public String getBank_no() { return bank_no; }
    public void setBank_no(String bank_no) { this.bank_no = bank_no; }
    public String getBank() { return bank; }
    public void setBank(String bank) { this.bank = bank; }
    public String getBank_icon() { return bank_icon; }
    public void setBank_icon(String bank_icon) { this.bank_icon = bank_icon; }

    /**
     * 把用户数据存入本地设置（config），MobileApplication 从那里读取（先清掉它缓存的旧值）；
     * 没有返回的字段保留原值，token 为空时保留原令牌。
     */
    public void save(Context context) {
        MobileApplication app = MobileApplication.instance;
        // Only a non-empty token replaces the stored one; when MobileApplication.instance is null
        // the store is written without clearing any cache.
        if (token != null && token.length() > 0) {
            if (app != null) {
                app.clearGesture();
            }
            CodecUtils.setGestureNo(context, token);
        }
        // A cache is cleared only when this reply carries that field, so cached values for absent
        // fields stay as they were.
        if (money != null && app != null) {
            app.clearMoney();
        }
        if (mobile != null && app != null) {
            app.clearMobile();
        }
        if (email != null && app != null) {
            app.clearEmail();
        }
        if (bank != null && app != null) {
            app.clearBank();
        }
        if (bank_icon != null && app != null) {
            app.clearBankIcon();
        }
        if (username != null && app != null) {
            app.clearUserName();
        }
        if (realname != null && app != null) {
            app.clearTrueName();
        }
        // Most keys reuse the field names, but uid is stored as "userID" and realname as
        // "key_usertruename".
        putIfSet(context, "userID", uid);
        putIfSet(context, "money", money);
        putIfSet(context, "mobile", mobile);
        putIfSet(context, "email", email);
        putIfSet(context, "idno", idno);
        putIfSet(context, "bank_no", bank_no);
        putIfSet(context, "bank", bank);
        putIfSet(context, "bank_icon", bank_icon);
        putIfSet(context, "key_usertruename", realname);
        // An int field has no absent state, so these are written every time; a reply that leaves
        // them out stores Java's default 0.
        CodecUtils.putInt(context, "config", "idcard_passed", idcard_passed);
        CodecUtils.putInt(context, "config", "photo_passed", photo_passed);
        AppPreferences prefs = AppPreferences.getInstance(context);
        if (username != null) {
            prefs.setUserName(username);
        }
        if (realname != null) {
            prefs.setTrueName(realname);
        }
        if (mobile != null) {
            prefs.setPhoneNumber(mobile);
        }
        // The auth state takes idcard_passed directly.
        prefs.setAuthState(idcard_passed);
        if (bank_no != null) {
            // A non-empty card number stores bank status 1 and an empty string stores 0; null
            // leaves the status unchanged.
            prefs.setBankStatus(bank_no.length() > 0 ? 1 : 0);
        }
    }

    private static void putIfSet(Context context, String key, String value) {
        // Only null is skipped; an empty string is still written and replaces the stored value.
        if (value != null) {
            CodecUtils.putString(context, "config", key, value);
        }
    }
}
