/*
 * Callback pair that MyOkHttpUtils invokes: a parsed status code with the raw body, or the failed
 * Call with its exception.
 */
package com.caldanor.huhehaote.base.net;

import okhttp3.Call;

public interface IMyOkHttpUtils {

    void onIcityResponse(int resultCode, String response);

    void onIcityError(Call call, Exception e);
}
