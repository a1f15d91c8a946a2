// Stand-in for Umeng analytics' MobclickAgent: the served SDK's bytecode fails verification under
// Robolectric, and page statistics go to a service that can't be had here. It only keeps the pages
// that are open, written from this app's calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> openPages = new ArrayList<String>();

    public static void onPageStart(String page) {
        openPages.add(page);
    }

    public static void onPageEnd(String page) {
        openPages.remove(page);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
