/*
 * Invite page data: rebate totals, the user's invite code, and the share title, text, icon, URL,
 * images and tips used when sharing it. The nested Tips object holds a single invite_tip and is
 * itself a BaseBean.
 */
package com.ixtefen.bean;

/**
 * 邀请好友列表
 * 
 */
public class InviteIndexBean extends BaseBean {
	public String	cumulative_invite;		// 成功邀请
	public String	cumulative_rebate;		// 可获返利
	public String	collected_rebate;		// 已获返利

	public String	invite_code;			// 邀请码
	public String	invite_share_title;		// 分享标题
	public String	invite_share_msg;		// 分享内容
	public String	invite_share_icon;		// 分享图标
	public String	invite_share_url;		// 分享URL

	public String	invite_share_pic_left_url;
	public String	invite_share_pic_right_url;
	public String	invite_share_tip_left;
	public String	invite_share_tip_right;
	public String	invite_share_banner_url;
	public String	invite_share_tip;

	public Tips		tips;

	/** 邀请提示 */
	public class Tips extends BaseBean {
		public String	invite_tip;// 获取好友/现金/奖励提示
	}
}
