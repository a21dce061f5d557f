package com.melnetec.plugin.utils;

import android.os.Environment;

import java.io.File;

public class Constants {
	/**
	 * Reads the mutable baseUrl, so the result depends on whether MelnetecInterface.setEnvironment
	 * has run earlier.
	 */
	public static String getBaseUrl() {
		return baseUrl;
	}
	public static String baseUrl = "https://m.paygate.example/mobilepay-p2p";
	public static String merchantName = "示例商户";
	/**
	 * Worked out once when the class loads, from the external storage root plus "melnetec/"; the
	 * photo and db paths below all sit under this folder.
	 */
	public static final String storageDir = Environment.getExternalStorageDirectory().toString()  
			+ File.separator + "melnetec" + File.separator;
	
	public static final String defaultDbPath = storageDir + "defaultData.db";
	public static final String capturePhotoPath = storageDir + "capture.jpg";
	public static final String cutPhotoPath = storageDir + "cut.jpg";
	
	/**
	 * These are path suffixes, meant to follow baseUrl.
	 */
	public static String registerPath = "/user/register";
	public static String photoCommitPath = "/user/photoCommit";	
}
