// Stand-in for the switfpass (威富通) payment SDK, not served by any Maven registry: its trade
// type names.
package com.switfpass.pay;

public class MainApplication {
    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
