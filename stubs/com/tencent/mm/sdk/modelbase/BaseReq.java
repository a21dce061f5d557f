// Stand-in for the tencent WeChat SDK (libammsdk, not served by any Maven registry): the base of
// every request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Identifies the request in WeChat's answer. */
    public String transaction;
}
