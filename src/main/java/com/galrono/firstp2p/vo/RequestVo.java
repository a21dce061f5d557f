/*
 * Bundles one request's relative path, parameters, files and target class; getRequestUrl puts
 * ApiConfig's base URL in front of the path.
 */
package com.galrono.firstp2p.vo;

import android.content.Context;

import com.galrono.firstp2p.common.ApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求参数对象
 */
public class RequestVo {

	private String requestUrl;
	public HashMap<String, String> requestDataMap;
	public ArrayList<File> fileList;
	public ArrayList<String> nameList;
	public Class<?> obj;
	public String type;
	public Context context;

	public String getRequestUrl() {
		// String.concat throws NullPointerException if setRequestUrl has not been called first.
		return ApiConfig.getBaseUrl().concat(requestUrl);
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	
}
