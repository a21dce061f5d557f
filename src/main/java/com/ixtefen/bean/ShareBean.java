package com.ixtefen.bean;

import java.io.Serializable;

/**
 * What a share sends: title, text, icon and page. Screens fill it and hand it to the share window.
 */
public class ShareBean implements Serializable {
	private static final long serialVersionUID = 7882185485385520927L;

	public String invite_share_title; // 分享标题
	public String invite_share_msg; // 分享内容
	public String invite_share_icon; // 分享图标
	public String invite_share_url; // 分享URL
}
