package com.caldanor.huhehaote.main.government;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.net.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 办事详情 opened from a hall's page (extras id, shareurl, content, type "gov"): the detail page of
 * that id, and sharing its link with its text.
 */
public class HallDetailActivity extends BaseActivity implements View.OnClickListener {
    private String shareUrl;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_detail);
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        shareUrl = getIntent().getStringExtra("shareurl");
        content = getIntent().getStringExtra("content");
        ((TextView) findViewById(R.id.title_new)).setText(R.string.title_hall_detail);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.hall_detail_share).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.hall_detail_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String encodedId;
        try {
            encodedId = URLEncoder.encode(String.valueOf(id), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedId = String.valueOf(id);
        }
        webView.loadUrl("https://hallservice.example/hs/app/" + type + "/hallDetails.html?id=" + encodedId
                + "&token=" + RequestParams.getHeader(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.hall_detail_share:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, (content == null ? "" : content + " ") + shareUrl);
                startActivity(Intent.createChooser(send, getString(R.string.title_share)));
                break;
        }
    }
}
