/*
 * Holds the header names that MyOkHttpUtils.getHeadParam reads, plus static getters for session
 * values stored in MyApplication. The keys are public, static and non-final, so any write to one
 * changes that header name for every request built after it.
 */
package com.caldanor.huhehaote.base.net;

import android.content.Context;

import com.caldanor.huhehaote.base.app.MyApplication;

public class RequestParams {
    public static String headerKey = "access_token";
    public static String headerVersionKey = "version";
    public static String headerBuidlKey = "build";
    public static String pushTokenKey = "pushToken";

    public static String cityCodeKey = "cityCode";


    /**
     * ctx is not used; this returns the same value as the no-argument getHeader.
     */
    public static String getHeader(Context ctx) {
        return MyApplication.get().getAccessToken();
    }

    public static String getCityCode(Context ctx) {
        return MyApplication.get().getCityCode();
    }

    public static String getCityName(Context ctx) {
        return MyApplication.get().getCityName();
    }

    /**
     * Latitude and longitude come back as floats from the stored user info.
     */
    public static float getLat(Context ctx) {
        return MyApplication.get().getUserinfoLat();
    }

    public static float getlng(Context ctx) {
        return MyApplication.get().getUserinfoLng();
    }

    public static String getHeader() {
        return MyApplication.get().getAccessToken();
    }

    public static String getCityCode() {
        return MyApplication.get().getCityCode();
    }

    public static String getCityName() {
        return MyApplication.get().getCityName();
    }

    public static float getLat() {
        return MyApplication.get().getUserinfoLat();
    }

    public static float getlng() {
        return MyApplication.get().getUserinfoLng();
    }

    public static String getPushTokenKey() {
        return pushTokenKey;
    }

    /**
     * getHeadParam reads this field on each call, so only requests built afterwards use the new
     * name.
     */
    public static void setPushTokenKey(String pushTokenKey) {
        RequestParams.pushTokenKey = pushTokenKey;
    }

    public static String getCityCodeKey() {
        return cityCodeKey;
    }

    public static void setCityCodeKey(String cityCodeKey) {
        RequestParams.cityCodeKey = cityCodeKey;
    }
}
