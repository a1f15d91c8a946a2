// Stand-in for the QQ open SDK (com.tencent.tauth): no QQ client or network here; it keeps what it is handed. Written from this app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** A share keeps its Bundle in {@link #lastShare} and reports onComplete(null) on the main thread. */
public class Tencent {
    public final String appId;
    public volatile Bundle lastShare;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, final IUiListener listener) {
        lastShare = params;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null);
                }
            });
        }
    }
}
