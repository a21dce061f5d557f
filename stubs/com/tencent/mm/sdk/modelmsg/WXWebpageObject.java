// Stand-in for the tencent WeChat SDK (libammsdk, not served by any Maven registry): a web page to
// share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }
}
