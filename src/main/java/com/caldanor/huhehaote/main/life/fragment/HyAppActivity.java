package com.caldanor.huhehaote.main.life.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;

/**
 * A life service's page (LifeSearchAdapter): the link in "url", its name as the title in "name".
 */
public class HyAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWebViewBack(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_app);
        ((TextView) findViewById(R.id.life_web_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.life_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.life_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
