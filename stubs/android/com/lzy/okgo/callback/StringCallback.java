// Stand-in for the OkGo 2.x library (com.lzy.okgo): a working replacement over okhttp3, written from this app's calls.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/** Receives the body as text, on the main thread. On failure response is null unless the server answered non-2xx. */
public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
