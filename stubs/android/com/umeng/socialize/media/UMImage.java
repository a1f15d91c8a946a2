// Stand-in for the Umeng social share SDK (com.umeng.socialize): no client apps or network here; it keeps what it is handed. Written from this app's calls.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a URL or a drawable resource id (0 when given a URL). */
public class UMImage {
    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
