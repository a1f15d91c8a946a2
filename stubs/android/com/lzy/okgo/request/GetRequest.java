// Stand-in for the OkGo 2.x library (com.lzy.okgo): a working replacement over okhttp3, written from this app's calls.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder b) {
        return b.get();
    }
}
