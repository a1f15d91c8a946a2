package com.caldanor.huhehaote.main.user.whactivity;

import android.graphics.Bitmap;
import android.os.Bundle;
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
 * 办件详情：按申报流水号(id)打开办件进度页
 */
public class WHBusinessDetailActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        String id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");

        TextView name = (TextView) findViewById(R.id.title);
        name.setText(title);
        ImageView back = (ImageView) findViewById(R.id.iv_business_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loading = (ProgressBar) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("https://gov-portal.example/hs/mobile/eventSchedule/eventDetail?receiveNum=" + id
                + "&access_token=" + MyApplication.get().getAccessToken());
    }
}
