/*
 * A WebView screen that loads a page chosen by the launching screen. initUrl rebuilds the address
 * from the "comefrom" extra for known callers, and otherwise the "url" extra is kept. initUrl runs
 * before initView, which configures the WebView and loads that address. While a page loads, a
 * progress bar replaces the WebView. The back arrow and the back key step through web history
 * before closing the screen. A JavaScript bridge lets the page load a fixed address or open
 * InvestmentDetailActivity with a title, id and code.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WHh5Activity extends BaseActivity {
    private String common_title;
    private ImageView iv_common_back;
    private TextView tv_common_title;
    private WebView webview_shedule;
    private ProgressBar loading;
    // Starts as the "url" extra and is overwritten by initUrl for the listed comefrom values.
    // "Evaluation", "Complaint" and unlisted values keep the extra.
    private String url = null;
    private String realname;
    private String comefrom;
    private String mPwd;
    private String mId;
    private TextView iv_common_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whh5_normal);

        Intent intent = getIntent();
        common_title = intent.getStringExtra("common_h5_title");
        comefrom = intent.getStringExtra("comefrom");
        url = intent.getStringExtra("url");
        mId=intent.getStringExtra("id");
        mPwd=intent.getStringExtra("pwd");
        // Must run before initView, because initView loads whatever url holds at that point.
        initUrl();

        initView();
    }

    private void initView() {
        iv_common_back = (ImageView) findViewById(R.id.back_iv);
        tv_common_title = (TextView) findViewById(R.id.title_new);
        // The handler uses webview_shedule, which is assigned later in this method. This works
        // because a click can only arrive after initView has returned.
        iv_common_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (webview_shedule.canGoBack()) {
                    webview_shedule.goBack();
                } else {
                    finish();
                }
            }
        });
        tv_common_title.setText(common_title);
        loading = (ProgressBar) findViewById(R.id.loading);
        webview_shedule = (WebView) findViewById(R.id.webview_shedule);
        WebSettings webSettings = webview_shedule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview_shedule.setWebChromeClient(new WebChromeClient());

        // Each page start hides the WebView behind the spinner, and each finish reverses it, so
        // content is hidden during every navigation, including links followed inside the page.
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
        // Registered under the name "PayJavaScriptInterface", so page scripts call
        // window.PayJavaScriptInterface.JumpNextWindow() or sendDetailData(title, id, code). Only
        // methods marked @JavascriptInterface are reachable from script.
        webview_shedule.addJavascriptInterface(new PayJavaScriptInterface(), "PayJavaScriptInterface");
        // Blanks the token value before logging; the pattern stops at the next "&", so
        // "...?access_token=abc&region_id=5" is logged as "...?access_token=&region_id=5".
        MyApplication.get().logUtil.e(url == null ? null : url.replaceAll("access_token=[^&]*", "access_token="));
        webview_shedule.loadUrl(url);
    }

    class PayJavaScriptInterface {

        @JavascriptInterface
        public void JumpNextWindow() {
            webview_shedule.loadUrl("http://192.168.1.125:8020/icity/eventSchedule/eventSchedule.html");
        }

        /**
         * Builds the same detail intent as JSObject: the page's three values plus flag "3" and
         * fromIntelligence "true".
         */
        @JavascriptInterface
        public void sendDetailData(String title, String id, String code) {
            Intent i = new Intent(WHh5Activity.this, InvestmentDetailActivity.class);
            i.putExtra("title", title);
            i.putExtra("code", code);
            i.putExtra("id", id);
            i.putExtra("flag","3");
            i.putExtra("fromIntelligence","true");
            context.startActivity(i);

        }
    }

    /**
     * 处理各种事件的 url的集合   设置相关token
     */
    private void initUrl() {
        if ("ProgressAskActivity".equals(comefrom)) {
            try {
                // Only pwd is URL-encoded; mId is appended as given. String.valueOf turns a
                // missing pwd into the text "null" before encoding.
                url = "https://gov-portal.example/hs/mobile/eventSchedule/eventDetail"+"?receiveNum="+mId+"&pwd="+URLEncoder.encode(String.valueOf(mPwd), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if ("IntelligenceActivity".equals(comefrom)) {
            //智能咨询
            url = "https://gov-portal.example/hs/mobile/intelligent/intelligent" + "?access_token=" + MyApplication.get().getAccessToken();
        } else if ("HallActivity".equals(comefrom)) {
            //大厅
            url = "https://gov-portal.example/hs/mobile/item/hall" + "?access_token=" + MyApplication.get().getAccessToken()+"&region_id="+MyApplication.get().getBannerRegionId()+"&userid="+MyApplication.get().getUserId_2();
        } else if ("DealActivity".equals(comefrom)) {
            //在线咨询
            try {
                // The name is encoded so that spaces or non-ASCII characters survive as a query
                // value. If encoding throws, realname keeps its previous value, which is null on
                // first use, and is appended as is.
                realname = URLEncoder.encode(MyApplication.get().getRealName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            url = "https://gov-portal.example/hs/mobile/onlineConsulting/onlineConsulting" + "?where=&limit=10&page=1&params=&userName=" + realname + "&region_code=" + MyApplication.get().getBannerRegionId() + "&phone=" + MyApplication.get().getLoginPhone()+ "&userId="+MyApplication.get().getUserId_2();
        } else if ("AgencyActivity".equals(comefrom)) {
            //在线投诉
            try {
                realname = URLEncoder.encode(MyApplication.get().getRealName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // This address shares the query layout of the consulting URL above, apart from the
            // extra "&" after "?".
            url = "https://gov-portal.example/hs/mobile/onlineComplaint/onlineComplaint" + "?&where=&limit=10&page=1&params=&userName=" + realname + "&region_code=" + MyApplication.get().getBannerRegionId() + "&phone=" + MyApplication.get().getLoginPhone()+ "&userId="+MyApplication.get().getUserId_2();
        } else if ("QueneActivity".equals(comefrom)) {
            //排队取号
            url = "http://gov-portal.example/hs/mobile/order/departList" + "?region_id=" + MyApplication.get().getBannerRegionId();
        } else if ("Evaluation".equals(comefrom)) {
            //办事评价
        } else if ("Complaint".equals(comefrom)) {
            //预警投诉
        }
    }

    //键盘监听 用于后退事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through web history. Only when there is none does it fall
        // through to the superclass handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview_shedule.canGoBack()) {
            webview_shedule.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // Keeps its own Context for starting activities. Both of its methods build an identical detail
    // intent, so calling either name opens InvestmentDetailActivity the same way.
    public class JSObject {
        private Context context;
        public JSObject(Context context) {
            this.context = context;
        }
        @JavascriptInterface
        public void toastMessage(String title,String id,String code){
            Intent i = new Intent(WHh5Activity.this, InvestmentDetailActivity.class);
            i.putExtra("title", title);
            i.putExtra("code", code);
            i.putExtra("id", id);
            i.putExtra("flag","3");
            i.putExtra("fromIntelligence","true");
            context.startActivity(i);
        }
        @JavascriptInterface
        public void sendDetailData(String title,String id,String code){
            Intent i = new Intent(WHh5Activity.this, InvestmentDetailActivity.class);
            i.putExtra("title", title);
            i.putExtra("code", code);
            i.putExtra("id", id);
            i.putExtra("flag","3");
            i.putExtra("fromIntelligence","true");
            context.startActivity(i);

        }
    }
}
