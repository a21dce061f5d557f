package com.ixtefen.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pop-up ads. show_freq decides whether they appear on every launch ("1") or only once ("0").
 */
public class AdInfoData extends BaseBean {
	public String           show_freq;       // 1：每次打开app都显示  0：只显示一次

	public ArrayList<AdInfoBean>   pop_up;

	/**
	 * A non-static inner class, so each instance keeps a hidden reference to its enclosing
	 * AdInfoData.
	 */
	public class AdInfoBean implements Serializable {
        private static final long	 serialVersionUID	= -7177763114115684343L;
        public String                id;             //ID
        public String                name;           //名称
        public String                img_url;        //图片  地址
        public String                action;         //界面  跳转
        public String                share_title;    //分享 标题
        public String                share_msg;      //分享 文字
        public String                share_icon;     //分享 icon url
        public String                share_url;      //分享 页面 url
        public String                content;        //公告内容 填值
        /**
         * With "1" and no login, the login screen is opened before the action.
         */
        public String                login_status;   //是否 登录 ：0：不需要登录即可进入 ；1：必须登录如果没有登录将启动登录界面
        public String                token_flag;     //有值 从接口 取数据
    }
}
