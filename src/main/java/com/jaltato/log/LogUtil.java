package com.jaltato.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's logger: d, i and e write to logcat under the application's name.
 */
public class LogUtil {
    private final String tag;

    public LogUtil(Context context) {
        tag = context.getString(R.string.app_name);
    }

    public void d(Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
