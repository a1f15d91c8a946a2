package com.caldanor.huhehaote.base.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.caldanor.huhehaote.main.common.MainActivity;

/**
 * 可从外部（推送、链接）直接打开的界面：作为任务中唯一的界面返回（而非在网页中后退）时，回到首页
 */
public class OpenActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        WebView webView = webViewBack ? findWebView(getWindow().getDecorView()) : null;
        if (isTaskRoot() && (webView == null || !webView.canGoBack())) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }
}
