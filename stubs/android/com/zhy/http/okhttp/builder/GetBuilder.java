// Stand-in for the okhttputils library (com.zhy.http.okhttp): a working replacement over okhttp3, written from this app's calls.
package com.zhy.http.okhttp.builder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Request;

/** GET: params are URL-encoded and appended to the url's query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request buildRequest(Request.Builder b) {
        StringBuilder sb = new StringBuilder(url);
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        for (Map.Entry<String, String> p : params.entrySet()) {
            sb.append(sep).append(encode(p.getKey())).append('=').append(encode(text(p.getValue())));
            sep = "&";
        }
        return b.url(sb.toString()).get().build();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
