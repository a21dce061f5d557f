/*
 * Holds one base URL for the whole process, starting at the release URL. setBaseUrl swaps it, and
 * every later getBaseUrl call sees the change.
 */
package com.galrono.firstp2p.common;

/**
 * 接口地址配置：所有接口与 H5 页面都以 getBaseUrl() 为前缀。
 */
public class ApiConfig {

    /** 正式环境 */
    public static final String RELEASE_URL = "https://m.galrono.example/";
    /** 测试环境 */
    public static final String TEST_URL = "https://test.galrono.example/";

    private static String baseUrl = RELEASE_URL;

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** 切换环境（测试页使用），地址须以 / 结尾 */
    public static void setBaseUrl(String url) {
        if (url != null && url.length() > 0) {
            // A missing trailing slash is added, e.g. "abc" becomes "abc/", so relative paths can
            // be appended directly; null or empty input is ignored.
            baseUrl = url.endsWith("/") ? url : url + "/";
        }
    }
}
