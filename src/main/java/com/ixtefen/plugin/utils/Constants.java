package com.ixtefen.plugin.utils;

/**
 * The wallet's server and the session it shares between its screens: who is signed in
 * (memberUserId, token, set from the wallet gate's answer), for which merchant, and the screen
 * size sent with every request.
 */
public class Constants {

    /** 正式发布环境 */
    public static final String URL_PUBLISH = "https://m.walletgate.example/mobilepay-wallet";
    /** 预发布环境 */
    public static final String URL_PRE_PUBLISH = "https://pre.walletgate.example/mobilepay-wallet";

    /**
     * Starts on the publish address until setCurrUrl changes it.
     */
    public static String CURR_URL = URL_PUBLISH;

    public static String merchantId;
    public static String memberUserId;
    public static String token;

    /** True while a WeChat payment started from the wallet's web screen is under way. */
    public static boolean ISINWALLET = false;

    private static String screenXY = "";

    public static String getCurrUrl() {
        return CURR_URL;
    }

    /**
     * 0 picks the publish address, 1 the pre-publish one; any other index leaves it unchanged.
     */
    public static void setCurrUrl(int index) {
        switch (index) {
            case 0:
                CURR_URL = URL_PUBLISH;
                break;
            case 1:
                CURR_URL = URL_PRE_PUBLISH;
                break;
            default:
                break;
        }
    }

    /** The screen size as "width*height" in pixels. */
    public static String getScreenXY() {
        return screenXY;
    }

    public static void setScreenXY(String xy) {
        screenXY = xy == null ? "" : xy;
    }
}
