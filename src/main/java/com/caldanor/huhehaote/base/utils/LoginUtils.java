package com.caldanor.huhehaote.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.user.LoginActivity;

/**
 * 登录的进入与返回
 */
public class LoginUtils {

    /**
     * 当前是否已登录
     */
    public static boolean isLogin(Context context) {
        return MyApplication.get().getIsLogin();
    }

    /**
     * 需要登录时打开登录页；comefrom 为发起登录的界面（类名），登录完成后回到那里
     */
    public static void jumptoLoginFromDetail(Activity activity, String comefrom) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("comefrom", comefrom);
        activity.startActivity(intent);
    }

    /**
     * 登录结束（成功或放弃）：关闭登录的各个页面，回到 comefrom 指的界面；
     * comefrom 是首页的某个 Fragment 时回到首页，找不到时只关闭当前页
     */
    public static void jumpLoginBack(Activity activity, String comefrom) {
        Class<?> target = null;
        try {
            target = comefrom == null ? null : Class.forName(comefrom);
        } catch (ClassNotFoundException e) {
            target = null;
        }
        if (target != null && !Activity.class.isAssignableFrom(target)) {
            target = MainActivity.class;
        }
        if (target != null && target != activity.getClass()) {
            Intent intent = new Intent(activity, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
