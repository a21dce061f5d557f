// Stand-in for the tencent WeChat SDK (libammsdk, not served by any Maven registry): the message
// of a share: title, description, thumbnail and the shared object.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(WXWebpageObject object) {
        this.mediaObject = object;
    }
}
