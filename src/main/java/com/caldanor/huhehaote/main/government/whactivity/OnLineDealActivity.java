/*
 * Shows a web list of online-service items inside a WebView, with the header title taken from the
 * "title" extra. onCreate reads the extras, then initUrl builds the request URL before initView
 * configures the WebView and loads it. A WebViewClient swaps a progress bar and the WebView while
 * each page loads. The back key walks the WebView's history before leaving the screen.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OnLineDealActivity extends BaseActivity {
    private String title, code, id, flag, comefrom;
    private RelativeLayout iv_common_back;
    private TextView tv_common_title;
    private String common_title;
    private ProgressBar loading;
    private WebView webview_shedule;
    /**
     * Set only by initUrl, which must run before initView, otherwise loadUrl receives null.
     */
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whh5_normal);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        code = intent.getStringExtra("code");
        id = intent.getStringExtra("id");
        flag = intent.getStringExtra("flag");
        // The order matters: initUrl reads title, which must already be set from the intent, and
        // initView loads url.
        initUrl();
        initView();
    }

    private void initView() {
        iv_common_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        iv_common_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        tv_common_title.setText(title);
        loading = (ProgressBar) findViewById(R.id.loading);
        webview_shedule = (WebView) findViewById(R.id.webview_shedule);
        WebSettings webSettings = webview_shedule.getSettings();
        // Scripts, DOM storage and script-opened windows are allowed for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is laid out at the width its viewport requests, then zoomed out so that width
        // fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview_shedule.setWebChromeClient(new WebChromeClient());
        // Every navigation, including link clicks inside the page, hides the WebView and shows the
        // spinner until that page finishes.
        webview_shedule.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
                webview_shedule.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
                webview_shedule.setVisibility(View.VISIBLE);
            }
        });
        webview_shedule.loadUrl(url);
    }

    private void initUrl() {
        // 标题作为查询参数需编码，避免其中的 & 等字符破坏参数
        String titleParam;
        try {
            // String.valueOf turns a null title into the text "null" instead of throwing. For
            // example, "A&B" becomes "A%26B". UTF-8 must be supported on every Java platform, so
            // the fallback only satisfies the checked exception.
            titleParam = URLEncoder.encode(String.valueOf(title), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            titleParam = String.valueOf(title);
        }
        // The access token is appended without encoding, the other filter parameters are left
        // empty, and online=1 is fixed.
        url="https://gov-services.example/hsmobile/item/itemList?" +
                "access_token="+MyApplication.get().getAccessToken()
                +"&page=&limit=&SearchName=&cat=&dept_id=&title_name="+titleParam+"&pagemodel=&online=1";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时网页可以后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webview_shedule.canGoBack()) {
            webview_shedule.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
