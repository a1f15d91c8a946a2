/*
 * Wraps OkGo so that creating a subclass sends one request at once: the four-argument constructor
 * posts a JSON body and the two-argument one issues a GET. Both paths hand OkGo's success and
 * error callbacks to the MyNet methods the subclass implements, and the body is passed through
 * unparsed.
 */
package com.caldanor.huhehaote.base.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络工具类
 * 对 OkGo 的封装
 */

public abstract class MyNetUtils implements MyNet {


    /**
     * Calls the overridable postReq from the constructor, so an override in a subclass runs before
     * that subclass's own fields are initialised.
     */
    public MyNetUtils(String url, String tag, String cacheKey, JSONObject jsonObject) {
        postReq(url, tag, cacheKey, jsonObject);
    }

    public MyNetUtils(String url, String tag) {
        getReq(url, tag);
    }

    /**
     * jsonObject must not be null, because its toString is taken as the JSON body.
     */
    public void postReq(String url, String tag, String cacheKey, JSONObject jsonObject) {
        PostRequest request = OkGo.post(url)
                .tag(tag)
                .cacheKey(cacheKey) // 主要用于缓存使用，如果不设置会默认使用url地址作为key
                .cacheMode(CacheMode.DEFAULT)
                .upJson(jsonObject.toString());       // 可以添加上传的json字符串



        request.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGovError(call, e);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onGovSuccess(s);
            }
        });

    }


    public void getReq(String url, String tag) {
        // Every GET shares the fixed cache key "time" rather than a per-url key.
        GetRequest request = OkGo.get(url)
                .tag(tag)
                .cacheKey("time")
                .cacheMode(CacheMode.DEFAULT);

        request.execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onGovError(call, e);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                onGovSuccess(s);
            }
        });
    }
}
