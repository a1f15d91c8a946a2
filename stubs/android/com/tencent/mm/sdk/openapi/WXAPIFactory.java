// Stand-in for the WeChat SDK (com.tencent.mm.sdk, libammsdk): no WeChat client here; it keeps what it is handed. Written from this app's calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** WeChat is not installed here: requests are kept in {@link #lastReq} and not delivered (sendReq answers false). */
    public static class LocalWXAPI implements IWXAPI {
        public volatile String appId;
        public volatile BaseReq lastReq;

        LocalWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastReq = req;
            return false;
        }
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(appId);
    }
}
