package com.caldanor.huhehaote.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.caldanor.huhehaote.base.constants.UserInfoConstant;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 设备号：首次生成后保存，之后不变
     */
    public static String getDEVICE_ID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UserInfoConstant.USERINFO_SHREDPREFERENCE, Context.MODE_PRIVATE);
        String id = sp.getString(UserInfoConstant.DEVICETOKEN, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(UserInfoConstant.DEVICETOKEN, id).apply();
        }
        return id;
    }

    /**
     * 沉浸式状态栏下，给 view 加上状态栏高度的上边距
     */
    public static void initMarginTopWithStatusBarHeight(View view, Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        }
    }
}
