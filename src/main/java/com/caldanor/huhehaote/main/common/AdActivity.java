package com.caldanor.huhehaote.main.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动广告页：收到 "adbean" 后进入首页
 */
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
