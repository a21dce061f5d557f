package com.ixtefen.bean;

/**
 * 启动页 (/index/start): the launch image.
 */
public class LaunchBean extends BaseBean {
	private static final long serialVersionUID = 8625691610753427749L;

	public String img_url; // 启动图片地址
}
