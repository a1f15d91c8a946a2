package com.caldanor.huhehaote.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.caldanor.huhehaote.base.utils.PDUtils;

/**
 * 界面基类：context、进度框、收起键盘，以及网页界面的返回处理
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected boolean webViewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * 为 true 时，返回键先在页面中的 WebView 里后退
     */
    public void setWebViewBack(boolean webViewBack) {
        this.webViewBack = webViewBack;
    }

    @Override
    public void onBackPressed() {
        WebView webView = webViewBack ? findWebView(getWindow().getDecorView()) : null;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void showProgressDialog(int resId) {
        PDUtils.getInstance().showProgressDialog(this, "", getString(resId));
    }

    public void closeProgressDialog() {
        PDUtils.getInstance().closeProgressDialog();
    }

    public void hideInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
