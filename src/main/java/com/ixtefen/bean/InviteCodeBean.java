package com.ixtefen.bean;

/**
 * 邀请码 (/register/invite_code): the invite code to prefill on registration.
 */
public class InviteCodeBean extends BaseBean {
	private static final long serialVersionUID = 1395145868059503033L;

	public String invite_code; // 邀请码
}
