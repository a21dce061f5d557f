package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 版本信息
 * 
 */
public class VersionUpdateBean implements Serializable {
	private static final long	serialVersionUID	= 4478927128017982665L;

	/** 是否强制更新 Not:1, is:0 */
	public int					isForceUpdateVersion;

	/** 是否NEW:0, OLD:1 */
	public int					isNewUpdateVersion;

	/** 更新地址 */
	public String				updateVersionUrl;

	/** 版本更新提醒 */
	public String				show_version_tip;

	/** 版本更新提示 */
	public String				version_tip;
}
