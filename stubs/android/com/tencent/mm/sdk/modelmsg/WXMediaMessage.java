// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk): no WeChat client here; it keeps what it is handed. Written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
