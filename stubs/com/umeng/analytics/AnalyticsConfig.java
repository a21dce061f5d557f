// Stand-in for the umeng analytics SDK's AnalyticsConfig (an outside analytics service no Maven
// registry serves): it only remembers the setting, nothing is sent anywhere.
package com.umeng.analytics;

public class AnalyticsConfig {

    static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
