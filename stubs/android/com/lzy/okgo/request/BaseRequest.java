// Stand-in for the OkGo 2.x library (com.lzy.okgo): a working replacement over okhttp3, written from this app's calls.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** What GET and POST share: tag, cache settings, and execute. */
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.DEFAULT;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    protected abstract Request.Builder method(Request.Builder b);

    public void execute(final StringCallback callback) {
        Request.Builder b = method(new Request.Builder().url(url));
        if (tag != null) {
            b.tag(tag);
        }
        OkGo.getOkHttpClient().newCall(b.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, response, new IOException("server answered " + response.code()));
                        return;
                    }
                    final String body = response.body().string();
                    OkGo.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body, call, response);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final StringCallback callback, final Call call, final Response response, final Exception e) {
        OkGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
