package com.caldanor.huhehaote.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带 Fragment 的界面基类：创建时先调用 initWindow() 设置窗口（状态栏等）
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
    }

    public void initWindow() {
    }
}
