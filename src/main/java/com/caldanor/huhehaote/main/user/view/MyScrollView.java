package com.caldanor.huhehaote.main.user.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * “我的”页的滚动容器
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }
}
