/*
 * Callback pair that MyNetUtils forwards OkGo results to: the raw response string on success, or
 * the failed Call and its exception.
 */
package com.caldanor.huhehaote.base.net;

import okhttp3.Call;

/**
 * 网络工具类
 */

public interface MyNet {
    // 回调
    void onGovSuccess(String response);

    void onGovError(Call call, Exception e);

}
