/*
 * A string-only result of a password check, with two counters and a token.
 */
package com.melnetec.plugin.model;

public class VerifyPayWd extends BaseModel {
	private static final long serialVersionUID = 2240573420926959484L;
	/**
	 * 错误次数
	 */
	public String errorTimes;
	/**
	 * 剩余次数
	 */
	public String sumTimes;
	public String token;
}
