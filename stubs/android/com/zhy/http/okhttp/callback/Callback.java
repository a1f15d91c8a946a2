// Stand-in for the okhttputils library (com.zhy.http.okhttp): a working replacement over okhttp3, written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Result handler. parseNetworkResponse runs on okhttp's thread; the rest on the main thread. */
public abstract class Callback<T> {
    public void inProgress(float progress, long total) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
