// Stand-in for the umeng update SDK's UmengUpdateAgent (an outside update service no Maven
// registry serves): it checks nothing over the network and only keeps the listener.
package com.umeng.update;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }
}
