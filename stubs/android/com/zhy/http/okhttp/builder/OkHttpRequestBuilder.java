// Stand-in for the okhttputils library (com.zhy.http.okhttp): a working replacement over okhttp3, written from this app's calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/** What GET and POST builders share: url, headers and params. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    /** Replaces the params; null leaves none. */
    public T params(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    /** Builds the okhttp request now; a missing or malformed url throws IllegalArgumentException. */
    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        Request.Builder b = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                b.header(h.getKey(), h.getValue());
            }
        }
        return new RequestCall(buildRequest(b));
    }

    protected abstract Request buildRequest(Request.Builder b);

    /** A null param value is sent as an empty string. */
    protected static String text(String value) {
        return value == null ? "" : value;
    }
}
