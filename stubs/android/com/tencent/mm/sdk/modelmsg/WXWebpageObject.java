// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk): no WeChat client here; it keeps what it is handed. Written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
