/*
 * Shows the detail of one advice, complaint or consultation record in a WebView, taking the record
 * id and a flag from the intent. Flag 1 selects the advice page and title, 2 the complaint page,
 * and any other value the consultation page; the access token and id go into the query string. A
 * WebViewClient hides the WebView and shows a spinner while a page loads, then swaps them back
 * when loading finishes.
 */
package com.caldanor.huhehaote.main.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;

/**
 * 我的投诉详情
 */
public class MyComplaintDetailActivity extends BaseActivity {
    private TextView name;
    private ImageView iv_complaint_back;
    private WebView webView;
    private String id;
    private String title;
    private String content;
    private String url;
    private String flag;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint_detail);
        // The extras must be read before initView, which builds the URL from id and flag. flag
        // must be present, because initView calls equals on it.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("reply");
        flag = getIntent().getStringExtra("flag");
        initView();
        iv_complaint_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyComplaintDetailActivity.this.finish();
            }
        });
    }
    /**
     * 初始化界面
     */
    private void initView() {
        // name is the title text, set from the flag further down.
        name = (TextView) findViewById(R.id.title);
        iv_complaint_back = (ImageView) findViewById(R.id.iv_complaint_back);
        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // The loaded page may run JavaScript, use DOM storage and open windows from script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport with overview mode fits the page width to the screen. Built-in zoom is
        // on, but its on-screen buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Each page start hides the WebView behind the spinner, and each page finish reverses
        // that.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        // Example: flag 2 gives the title 我的投诉 and the complaint detail page for this id.
        if (flag.equals("1")) {
            name.setText("我的建议");
            url = "https://zwfw.huhhot.gov.cn/hsmobile/complaint/adviseDetail?access_token=" + MyApplication.get().getAccessToken() +
                    "&id=" + id;
        } else if (flag.equals("2")) {
            name.setText("我的投诉");
            url = "https://zwfw.huhhot.gov.cn/hsmobile/complaint/complainDetail?access_token=" + MyApplication.get().getAccessToken() +
                    "&id=" + id;
        } else {
            url = "https://zwfw.huhhot.gov.cn/hsmobile/complaint/consultDetail?access_token="+ MyApplication.get().getAccessToken() +
                    "&id=" + id;
            name.setText("我的咨询");
        }

        webView.loadUrl(url);
    }
}
