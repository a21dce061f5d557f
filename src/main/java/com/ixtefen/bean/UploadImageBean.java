package com.ixtefen.bean;

/**
 * 头像上传 (/account/uploadimage): where the uploaded image is served.
 */
public class UploadImageBean extends BaseBean {
	private static final long serialVersionUID = 516872646714135844L;

	public String image_url; // 图片地址
}
