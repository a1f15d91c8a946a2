// Stand-in for the Umeng social share SDK (com.umeng.socialize): no client apps or network here; it keeps what it is handed. Written from this app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
