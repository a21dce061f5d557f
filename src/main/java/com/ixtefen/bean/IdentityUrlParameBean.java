package com.ixtefen.bean;

import java.io.Serializable;

/**
 * The fields of a real-name check: token, name and ID card number.
 */
public class IdentityUrlParameBean implements Serializable {
	private static final long serialVersionUID = 1623172312614370189L;

	private String token;
	private String realname; // 真实姓名
	private String idno; // 身份证号

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}
}
