// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk): no WeChat client here; it keeps what it is handed. Written from this app's calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
