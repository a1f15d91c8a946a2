/*
 * Shows a remote government-service page inside a WebView and lets that page call back into the
 * app through a JavaScript bridge. onCreate reads the title and the "comefrom" extra and looks up
 * the chosen city's code. It then calls initUrl, which picks the page address from "comefrom".
 * initView then sets up the WebView and loads that address, so initUrl must run first. The bridge
 * can start native login, store account details and close the screen, or open a detail screen.
 * Both back controls step back through web history before finishing, and a canceled result from
 * the detail screen also steps back.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the link web view to whhall web service 办事指南,查询进度等页面
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WHhallh5Activity extends Activity {
    private ImageView iv_common_back;
    private TextView iv_common_close;//关闭按钮
    private TextView tv_common_title;
    private WebView webview_shedule;
    private ProgressBar loading;
    // Assigned only in initUrl, from the branch matching comefrom.
    private String url = null;
    private String common_title;
    private String comefrom;
    // City code matched to the chosen city name in onCreate.
    private String code;
    private String realname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whh5_normal);

        Intent intent = getIntent();
        common_title = intent.getStringExtra("common_h5_title");
        comefrom = intent.getStringExtra("comefrom");

        // The code list and the city list are parallel: index i in one belongs to index i in the
        // other. For example, if the chosen city is at index 2 of the city list, code gets element
        // 2 of the code list.
        String curcity = MyApplication.get().getChoiceCityName();
        List<String> list = MyApplication.get().getOpenCityListCode();
        List<String> citylist = MyApplication.get().getOpenCityList();
        // The loop does not break, so the last matching name wins. If curcity is null or absent
        // from the list, code keeps its previous value.
        for (int i = 0; i < citylist.size(); i++) {
            if (curcity != null && curcity.equals(citylist.get(i))) {
                code = list.get(i);
            }
        }
        // initView ends by loading url, so the address must be chosen before the view is set up.
        initUrl();
        initView();
    }

    private void initView() {
        iv_common_back = (ImageView) findViewById(R.id.back_iv);
        tv_common_title = (TextView) findViewById(R.id.title_new);
        iv_common_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // webview_shedule is assigned further down in initView, but a click can only
                // arrive after initView has returned, so it is set by then.
                if (webview_shedule.canGoBack()) {
                    webview_shedule.goBack();// 返回前一个页面
                } else {
                    finish();
                }
            }
        });
        tv_common_title.setText(common_title);
        loading = (ProgressBar) findViewById(R.id.loading);
        webview_shedule = (WebView) findViewById(R.id.webview_shedule);
        // 设置自适应屏幕，两者合用

        WebSettings webSettings = webview_shedule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启Dom Storage功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持javascript打开新窗口

        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webSettings.setBuiltInZoomControls(true);//支持手势缩放

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局

        webview_shedule.setWebChromeClient(new WebChromeClient());
        // Each navigation hides the page and shows the spinner until that page finishes, so
        // half-drawn content is never shown.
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
        // 添加到webview java脚本的接口中
        webview_shedule.addJavascriptInterface(new JSObject(this), "ICYbridge");
        // With the bridge registered before this load, the page's scripts can see the bridge from
        // the first page onward.
        webview_shedule.loadUrl(url);
    }

    private void initUrl() {
        // Comparing from the constant side means a missing extra (null comefrom) just falls
        // through every branch without throwing.
        if ("ProgressAskActivity".equals(comefrom)) {
            url = "http://zwfw.huhhot.gov.cn/hs/mobile/progress/progress";
            MyApplication.get().logUtil.e("进度11查询: " + url);
        } else if ("IntelligenceActivity".equals(comefrom)) {
            url = "http://zwfw.huhhot.gov.cn/hs/mobile/intelligent/intelligent";
        } else if ("HallActivity".equals(comefrom)) {
            url = "https://zwfw.huhhot.gov.cn/hs/mobile/item/hall?region_id=" + MyApplication.get().getBannerRegionId() + "&userId=" + MyApplication.get().getUserId_2();
            MyApplication.get().logUtil.e("办事指南: " + url);


        } else if ("DealActivity".equals(comefrom)) {

            // The real name is URL-encoded so that non-ASCII characters and spaces form a valid
            // query value. Every Java platform supports UTF-8, so the catch is not reached in
            // practice.
            try {
                realname = URLEncoder.encode(MyApplication.get().getRealName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            url = "https://zwfw.huhhot.gov.cn/hs/mobile/onlineConsulting/onlineConsulting?where=&limit=10&page=1&params=&userName=" + realname + "&region_code=" + MyApplication.get().getBannerRegionId() + "&phone=" + MyApplication.get().getLoginPhone() + "&userId=" + MyApplication.get().getUserId_2();

        } else if ("AgencyActivity".equals(comefrom)) {
            url = "https://zwfw.huhhot.gov.cn/hs/mobile/agency/agencyList?access_token=" + MyApplication.get().getAccessToken() + "&regionCode=" + MyApplication.get().getBannerRegionId();
        } else if ("login".equals(comefrom)) {
            url = "http://www.zzbm.org/icity/mobile/login/login?user_token=";
        } else if ("GovApp".equals(comefrom)){
            // position defaults to 0. Value 3 selects the theme-service page, and any other value
            // indexes itemName. For example, position 1 sends "设立变更" as title_name.
            int position = getIntent().getIntExtra("position", 0);
            String[] itemName ={"准营准办","设立变更","医疗卫生"};
            if(position==3){
                url = "https://zwfw.huhhot.gov.cn/hs/mobile/item/themeService?region_id=" + MyApplication.get().getBannerRegionId() + "&userId=" + MyApplication.get().getUserId_2();
                MyApplication.get().logUtil.e("initUrl77: "+url);
            }else {
                url = "https://zwfw.huhhot.gov.cn/hs/mobile/place/itemList?page=&limit=&SearchName=&dept_id=&title_name=" + itemName[position] + "&pagemodel=&online=1&regionCode=" + MyApplication.get().getBannerRegionId() + "&userId=" + MyApplication.get().getUserId_2();
                MyApplication.get().logUtil.e(itemName[position]+"::"+url);
            }

        }
    }

    /**
     * 监控返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while the page has history, so the activity only
        // closes once the WebView is at its first page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview_shedule.canGoBack()) {
            webview_shedule.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen opened by the bridge's "matters" branch is started with request code
        // 0. Any canceled result, whatever its request code, steps the page back one entry.
        if (resultCode == RESULT_CANCELED) {
            if (webview_shedule.canGoBack()) {
                webview_shedule.goBack();// 返回前一个页面
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before destroy so the WebView is torn down with nothing
        // attached. The null check covers an activity destroyed before initView ran.
        if (webview_shedule != null) {
            webview_shedule.removeAllViews();
            webview_shedule.destroy();
        }
        super.onDestroy();
    }

    // Passed to the WebView under the name "ICYbridge". Only methods marked @JavascriptInterface
    // are callable from the page.
    public class JSObject {

        private Context context;

        public JSObject(Context context) {
            this.context = context;
        }

        /**
         * H5调用native, json 为包含 type 和 data 的 JSON
         */
        @JavascriptInterface
        public void bridgeToNative(String json) {
            // The argument must be a JSON object with a "type" field. For "zhlogin" and "matters"
            // it also needs a "data" field that holds a further JSON object encoded as a string.
            MyApplication.get().logUtil.e("bridgeToNative: " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when "type" is missing, and that is caught at the
                // bottom. Unknown types fall through every branch and do nothing.
                String type = jsonObject.getString("type");
                if ("login".equals(type)) {/** H5调用native登录 */
                    // Login is launched only when the user is not already logged in. Otherwise the
                    // call has no effect.
                    if (!LoginUtils.isLogin(WHhallh5Activity.this)) {//未登录的状态点击事件处理逻辑
                        LoginUtils.jumptoLoginFromDetail(WHhallh5Activity.this, WHhallh5Activity.class.getName());
                    }
                } else if ("zhlogin".equals(type)) {//账号
                    String data = jsonObject.getString("data");
                    // data is parsed a second time because it arrives as a string. Each of the
                    // five keys is required, and a missing one throws part-way, after the earlier
                    // setters have already run and before setIsLogin(true).
                    JSONObject dataObject = new JSONObject(data);
                    MyApplication.get().setLoginPhone(dataObject.getString("phone"));
                    MyApplication.get().setUserId(dataObject.getString("uid"));
                    MyApplication.get().setNickName(dataObject.getString("account"));
                    MyApplication.get().setRealName(dataObject.getString("name"));
                    MyApplication.get().setUserCard(dataObject.getString("cardno"));
                    MyApplication.get().setIsLogin(true);
                    WHhallh5Activity.this.finish();

                } else if ("close".equals(type)) {/** H5调用native关闭 */
                    WHhallh5Activity.this.finish();
                } else if ("matters".equals(type)) {//办件
                    String data = jsonObject.getString("data");
                    JSONObject dataObject = new JSONObject(data);
                    // title, is_online and collection are optional. code, id, name and
                    // online_address are required, and if one is missing the exception is thrown
                    // before startActivityForResult, so no screen opens.
                    Intent intent = new Intent(WHhallh5Activity.this, InvestmentDetailActivity.class);
                    if(dataObject.has("title")){
                        intent.putExtra("title",dataObject.getString("title"));
                    }
                    intent.putExtra("code",dataObject.getString("code"));
                    intent.putExtra("id",dataObject.getString("id"));
                    intent.putExtra("item_name",dataObject.getString("name"));
                    if (dataObject.has("is_online")) {
                        intent.putExtra("is_online", dataObject.getBoolean("is_online"));
                    }
                    // flag is always "3" from this screen.
                    intent.putExtra("flag","3");
                    if (dataObject.has("collection")) {
                        // The collection value is passed on as text, not as a boolean.
                        intent.putExtra("iscollection",""+dataObject.getString("collection"));
                    }
                    String onlineAddress = dataObject.getString("online_address");
                    intent.putExtra("online_address",onlineAddress);
                    startActivityForResult(intent,0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
