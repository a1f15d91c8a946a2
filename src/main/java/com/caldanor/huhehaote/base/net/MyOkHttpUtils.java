/*
 * Wraps OkHttpUtils so that constructing a subclass immediately sends one form POST, GET or file
 * upload, with headers built from the app's stored session. IcityParseUtil turns each response
 * into a status code, and doIcityResponse passes that code to the subclass's onIcityResponse. A
 * token-error code triggers checkToken, which fetches a fresh access token and then resends the
 * remembered url and params once, guarded by reqNum. An account-error code triggers loginOut,
 * which swaps in a new token and clears the cached user. Both of these repairs are themselves
 * anonymous MyOkHttpUtils requests.
 */
package com.caldanor.huhehaote.base.net;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AccessTokenResponse;
import com.caldanor.huhehaote.base.bean.NewAccessTokenResponse;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.paser.IcityParseUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.bean.CheckTokenBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络工具类
 */

public abstract class MyOkHttpUtils implements IMyOkHttpUtils {
    /**
     * Target of the request, kept together with myParams and isPost so that checkToken can replay
     * the same call.
     */
    private String myUrl;
    private Map<String, String> myParams; // 用于保存最后一次的链接， 在后续网络出错的时候将进行后续链接
    private boolean isPost = true;// 用于保存最后一次链接的提交方式， 进行后续情况还原

    /**
     * When false, postReq and getReq send no headers; the token requests use this so the rejected
     * token is not sent as a header.
     */
    private boolean hasHead = true;

    private Context context;
    /**
     * Passed to IcityParseUtil; the token-refresh and logout requests turn it off.
     */
    private boolean isToast = true;
    /**
     * True makes postReq and getReq parse with parseNewData instead of parseData.
     */
    private  boolean isNew=false;

    /**
     * Sets every field before sending, because postReq and getReq read hasHead, isNew and isToast,
     * and the replay needs myUrl, myParams and isPost. reqNum is already 2 from its initialiser
     * when this body runs, so the decrement leaves 1, which allows one replay.
     */
    public MyOkHttpUtils(boolean hasHead, boolean isPost, Context ctx, String url, Map<String, String> mParams, boolean isToast,boolean isNew) {

        this.hasHead = hasHead;
        this.context = ctx;
        this.isToast = isToast;
        // 是否使用新接口的解析
        this.isNew=isNew;

        this.isPost = isPost;
        myUrl = url;
        myParams = mParams;
        reqNum--;
        if (isPost) {
            postReq(url, mParams);
        } else {
            getReq(url, mParams);
        }
    }
    /**
     * Same flow with hasHead and isToast left true and isNew false, so the request carries headers
     * and uses the old parser.
     */
    public MyOkHttpUtils(boolean isPost, Context ctx, String url, Map<String, String> mParams) {
        this.context = ctx;
        this.isPost = isPost;
        myUrl = url;
        myParams = mParams;
        reqNum--;
        if (isPost) {
            postReq(url, mParams);
        } else {
            getReq(url, mParams);
        }
    }
    /**
     * Like the four-argument form, but the parser is chosen through isNew.
     */
    public MyOkHttpUtils(boolean isPost, Context ctx, String url, Map<String, String> mParams,boolean isNew) {
        this.context = ctx;
        this.isNew=isNew;
        this.isPost = isPost;
        myUrl = url;
        myParams = mParams;
        reqNum--;
        if (isPost) {
            postReq(url, mParams);
        } else {
            getReq(url, mParams);
        }
    }

    /**
     * Uploads one file as a multipart POST with headers always attached and 10000 ms write,
     * connect and read timeouts.
     */
    public MyOkHttpUtils(Context ctx, String name, String fileName, File file, String url) {
        OkHttpUtils
                .post()
                .addFile(name, fileName, file)
                .url(url)
                .headers(getHeadParam())
                .build()
                .writeTimeOut(10000)
                .connTimeOut(10000)
                .readTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onIcityError(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // Parsed with ctx and the old parseData, whatever isNew holds.
                        int resultCode = new IcityParseUtil(ctx, isToast).parseData(response);
                        doIcityResponse(resultCode, response);
                    }
                });

    }


    /**
     * Rebuilt from MyApplication on every call, so a replay after checkToken carries the newly
     * stored access token. Appending "" turns a value into a String, so a null among those values
     * becomes the text "null".
     */
    private Map<String, String> getHeadParam() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put(RequestParams.headerKey, MyApplication.get().getAccessToken());
        mParams.put(RequestParams.headerVersionKey, MyApplication.get().getVersionNum() + "");
        mParams.put(RequestParams.headerBuidlKey, MyApplication.get().getVersionBuild() + "");
        mParams.put(RequestParams.pushTokenKey, MyApplication.get().getRegisterid() + "");
        mParams.put(RequestParams.cityCodeKey, MyApplication.get().getCityCode() + "");
        return mParams;

    }

    /**
     * Form POST with 8000 ms write, connect and read timeouts; params are added only when they are
     * non-null.
     */
    public void postReq(String url, Map<String, String> mParams) {
        PostFormBuilder okHttpUtils = OkHttpUtils
                .post()
                .url(url);
        if (hasHead) {
            okHttpUtils.headers(getHeadParam());
        }
        if (mParams != null) {
            okHttpUtils.params(mParams);
        }
        // An exception while building or enqueueing the call is printed and swallowed, so neither
        // callback fires for it.
        try {
            okHttpUtils.build()
                    .writeTimeOut(8 * 1000)
                    .connTimeOut(8 * 1000)
                    .readTimeOut(8 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            onIcityError(call, e);
                        }

                        @Override
                        public void onResponse(String response) {
                            int resultCode;
                            // 新接口使用新的解析方式
                            if ( isNew )
                            { resultCode = new IcityParseUtil(context, isToast).parseNewData(response);}
                            else {
                                resultCode = new IcityParseUtil(context, isToast).parseData(response);
                            }
                            doIcityResponse(resultCode, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET with 3000 ms timeouts; the query comes from mParams, and the response is parsed the same
     * way as in postReq.
     */
    public void getReq(String url, Map<String, String> mParams) {
        GetBuilder okHttpUtils = OkHttpUtils
                .get()
                .url(url);
        if (hasHead) {
            okHttpUtils.headers(getHeadParam());
        }
        okHttpUtils.params(mParams);
        okHttpUtils.build()
                .writeTimeOut(3000)
                .connTimeOut(3000)
                .readTimeOut(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        onIcityError(call, e);
                    }

                    @Override
                    public void onResponse(String response) {
                        int resultCode;
                        // 新接口使用新的解析方式
                        if ( isNew )
                        { resultCode = new IcityParseUtil(context, isToast).parseNewData(response);}
                        else {
                            resultCode = new IcityParseUtil(context, isToast).parseData(response);
                        }
                        doIcityResponse(resultCode, response);
                    }
                });
    }


    /**
     * Example: the constructor takes it from 2 to 1; a token error whose refresh succeeds takes it
     * from 1 to 0 and replays the request; a second token error still refreshes the token but
     * replays nothing.
     */
    private int reqNum = 2;// 剩余请求次数：首次请求消耗一次，token 刷新后最多再重发一次

    /**
     * Routes a parsed status code; a code not listed here falls to default and reaches no
     * callback.
     */
    private void doIcityResponse(int resultCode, String response) {

        switch (resultCode) {

            case Constants.ResponStatus.RESPONSE_FAILURE:
            case Constants.ResponStatus.RESPONSE_NULL:
            case Constants.ResponStatus.RESPONSE_SUCCESS:
            case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
            case Constants.ResponStatus.RESPONSE_NET:
                onIcityResponse(resultCode, response);
                break;
            case Constants.ResponStatus.RESPONSE_TOKEN_ERROR:
                // 根据当前的Token是否过期来刷新正式与未登陆的状态 如果是正式状态 则刷新一次请求 刷新完成直接对当前的请求回调
                checkToken();
                // The subclass receives the token error now; if the refresh succeeds, the replay
                // calls onIcityResponse a second time for the same request.
                onIcityResponse(resultCode, response);
                break;
            case Constants.ResponStatus.RESPONSE_ACCOUNT_ERROR:
                // 账号在其他地方登录：将当前的token发送给服务器，获取新的token
                //loginOut 里面处理完成之后无需再次发送当前请求，只需对请求进行回调
                loginOut();
                onIcityResponse(resultCode, response);
                break;
            default:
                break;
        }


    }

    /**
     * 当前的Token过期进行的 处理流程
     */
    private void checkToken() {
        // Asks for a new token with device, push and version details and type "on", serialised by
        // fastjson into the single form field jsonTokens.
        String url = "https://gov-service.example/hs/c/api.inlcity/makeAccessToken";
        CheckTokenBean mjsonTokens = new CheckTokenBean();
        mjsonTokens.setDeviceToken(MyApplication.get().getDeviceToken());
        mjsonTokens.setOs("android");
        mjsonTokens.setType("on");
        mjsonTokens.setPushToken(MyApplication.get().getRegisterid());
        mjsonTokens.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        mjsonTokens.setOsVersion(Build.VERSION.RELEASE);
        mjsonTokens.setAppVersion(MyApplication.get().getVersionNum());

        String jsonStr = JSONObject.toJSONString(mjsonTokens);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("jsonTokens", jsonStr);

        // Sent as a POST with no headers, no toast and the new parser; this refresh request keeps
        // its own reqNum.
        new MyOkHttpUtils(false, true, context, url, mParams, false,true) {// 获取access_token 失败 需要进行的处理
            @Override
            public void onIcityError(Call call, Exception e) {
                e.printStackTrace();

            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                // Only RESPONSE_SUCCESS is handled; any other code leaves the stored token as it
                // was, and the original request is not replayed.
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS: {
                        NewAccessTokenResponse bean = FastJsonUtils.getObject(response, NewAccessTokenResponse.class);
                        // Needs state "1" and a non-empty result list, then uses only the first
                        // entry; scope "guest" marks the user as logged out, and any other scope
                        // marks the user as logged in.
                        if ("1".equals(bean.getState())) {
                            if (bean.getResult() != null && bean.getResult().size() != 0) {
                                AccessTokenResponse accessTokenResponse = bean.getResult().get(0);
                                if ("guest".equals(accessTokenResponse.getScope())) {
                                    MyApplication.get().setIsLogin(false);
                                } else {
                                    MyApplication.get().setIsLogin(true);
                                }
                                MyApplication.get().setAccessToken(accessTokenResponse.getAccess_token());
                                MyApplication.get().setLoginScope(accessTokenResponse.getScope());
                                MyApplication.get().setAccessTokenExpires(accessTokenResponse.getExpires_in());
                                // token修改完成进行一次数据的请求  回调不走这里
                                if (reqNum >= 1) {
                                    reqNum--;
                                    if (isPost) {
                                        MyOkHttpUtils.this.postReq(myUrl, myParams);
                                    } else {
                                        MyOkHttpUtils.this.getReq(myUrl, myParams);
                                    }
                                }

                            }
                        }
                        break;
                    }
                }
            }
        };


    }

    /**
     * 账号在其他地方登陆的状态处理
     */
    private void loginOut() {
        // Unlike checkToken, it also sends the current access token and sets no type.
        String url = "https://gov-service.example/hs/c/api.inlcity/makeAccessToken";
        CheckTokenBean mjsonTokens = new CheckTokenBean();
        mjsonTokens.setDeviceToken(MyApplication.get().getDeviceToken());
        mjsonTokens.setAccessToken(MyApplication.get().getAccessToken());
        mjsonTokens.setOs("android");
        mjsonTokens.setPushToken(MyApplication.get().getRegisterid());
        mjsonTokens.setModel(Build.MANUFACTURER + " " + Build.MODEL);
        mjsonTokens.setOsVersion(Build.VERSION.RELEASE);
        mjsonTokens.setAppVersion(MyApplication.get().getVersionNum());

        String jsonStr = JSONObject.toJSONString(mjsonTokens);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("jsonTokens", jsonStr);

        // No-header, no-toast POST; every listed failure code and any transport error show the
        // error_logout text.
        new MyOkHttpUtils(false, true, context, url, mParams, false,true) {// 获取access_token 失败 需要进行的处理
            @Override
            public void onIcityError(Call call, Exception e) {
                ToastUtil.showShortToast(context, context.getString(R.string.error_logout));

            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                    case Constants.ResponStatus.RESPONSE_NET:
                        ToastUtil.showShortToast(context, context.getString(R.string.error_logout));
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS: {
                        NewAccessTokenResponse bean = FastJsonUtils.getObject(response, NewAccessTokenResponse.class);
                        // On state "1" with a non-empty result, it shows msg_logout, stores the
                        // first entry's token, scope and expiry, then clears the saved customer
                        // object and resets the sex to the sex_none text.
                        if ("1".equals(bean.getState())) {
                            if (bean.getResult() != null && bean.getResult().size() != 0) {
                                AccessTokenResponse accessTokenResponse = bean.getResult().get(0);
                                ToastUtil.showShortToast(context, context.getString(R.string.msg_logout));
                                if ("guest".equals(accessTokenResponse.getScope())) {
                                    MyApplication.get().setIsLogin(false);
                                } else {
                                    MyApplication.get().setIsLogin(true);
                                }
                                MyApplication.get().setAccessToken(accessTokenResponse.getAccess_token());
                                MyApplication.get().setLoginScope(accessTokenResponse.getScope());
                                MyApplication.get().setAccessTokenExpires(accessTokenResponse.getExpires_in());
                                //当前的状态变为未登陆状态 更改本地缓存
                                MyApplication.get().saveCustObject("");
                                // 清除本地的性别
                                MyApplication.get().setSex(context.getString(R.string.sex_none));
                            }
                        }
                        break;
                    }
                }

            }
        };


    }


}
