/*
 * Shows an item or news detail page in a WebView, choosing the page address in onCreate from the
 * intent extras "flag", "subType", "cat" and "code" plus the login status. initView then sets the
 * title, collect button, bottom buttons and WebView settings, exposes a JavaScript bridge named
 * "ICYbridge" and loads the address; initData loads an evaluation list into alllist. Collecting
 * and uncollecting each fetch a server time string first, combine it with the access token into an
 * encrypted token, then post to the favorite endpoint. iscollect is flipped as soon as the collect
 * button is tapped and set back by the error callbacks. Phone links in the page and "takephone"
 * messages from its script both open a confirmation dialog that leads to the dialer.
 */
package com.caldanor.huhehaote.main.government.whactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.government.MyAdvisoryActivity;
import com.caldanor.huhehaote.main.government.bean.WHCollectionBean;
import com.caldanor.huhehaote.main.user.bean.WHBaseBean;
import com.caldanor.huhehaote.main.user.login.LoginPwdActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * When false, the online button is greyed out and gets no click listener; it defaults to true
     * when the extra is absent.
     */
    private boolean is_online=true;
    /**
     * Last parsed addFavorite response; its state and message are copied into the two fields
     * below.
     */
    private WHCollectionBean bean;
    private int state;
    private String msg;
    /**
     * "2" when the user is logged in and "1" otherwise; some detail addresses carry it as the
     * status query parameter.
     */
    private String status;
    /**
     * One shared listener passed to both QQ share calls, so both report success or cancel the same
     * way.
     */
    private BaseUiListener mBaseUiListener;
    private String code;// 专题、资讯、办事项的id
    private String item_name;//办事项的名称
    /**
     * Read from the intent but only written to the log.
     */
    private String dept_id;
    //资讯、办事项标题
    private String news_title;
    //判断从首页资讯列表过来还是办事项过来
    private String falg;
    //办事项id
    private String item_ID;
    //此参数用于办事服务、场景查询
    private String cat;
    //此参数用于区分首页几个模块（场景、惠民、媒体等）
    private String subType;
    //收藏
    private String iscollect;
    //添加在线办理
    private String online_address;
    /**
     * Tap target for the collect toggle; collect_tv inside it shows the state as an orange icon
     * and text when collected and a white style after a successful uncollect.
     */
    private LinearLayout collection_layout;
    /**
     * Hidden together with bottom for the info-type pages chosen in onCreate.
     */
    private RelativeLayout head;
    private RelativeLayout bottom;
    private TextView collect_tv;
    //  Tencent qq分享实例
    //  IWXAPI 微信分享实例
    private Tencent mTencent;
    /**
     * WeChat API handle dereferenced by isWXAppMissingOrUnsupported before either WeChat share is
     * sent.
     */
    private IWXAPI wxApi;
    //  分享跳转地址
    private String shareUrl = "https://www.baidu.com/";
    /**
     * Swapped with loading: each page start hides it, each page finish shows it again.
     */
    private WebView webView;
    private ProgressBar loading;
    /**
     * Page address chosen in onCreate; it stays null when no branch there matches, and initView
     * loads whatever value it holds.
     */
    private String url;

    //  分享缩略图地址
    private String logoUrl = "http://portal.example/hs/Image/Logo/icity.png";
    //  分享标题
    private String title = "123";
    //  分享内容
    private String content = "123";
    //  QQ分享appName
    private String appName = "爱城市";
    //  popupWindow实例
    private PopupWindow mPopupWindow;
    /**
     * Inflated on the first showPopupWindow call and reused for every later show.
     */
    private View popupView;
    private RelativeLayout iv_investmentdetail_back;
    private TextView tv_investment_share;
    /**
     * Filled only by the success path of getMatterEvaluateList; a failed or unparsable response
     * leaves its previous value.
     */
    private ArrayList<HashMap<String, Object>> alllist;

    private TextView tv_investdetail_invaluate_count;
    private TextView tv_ask;
    private TextView tv_evaluate;
    private TextView tv_online;
    private TextView infor_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_detail);
        // Read once here, so the status in the address reflects the login state when the screen
        // opened.
        if (MyApplication.get().getIsLogin()) {
            status = "2";
        } else {
            status = "1";
        }
        // The extra key is "flag"; its value is kept in falg and picks both the address here and
        // the title in initView.
        falg = getIntent().getStringExtra("flag");
        news_title = getIntent().getStringExtra("title");
        item_ID = getIntent().getStringExtra("id");
        subType = getIntent().getStringExtra("subType");
        code = getIntent().getStringExtra("code");
        cat = getIntent().getStringExtra("cat");
        item_name = getIntent().getStringExtra("item_name");
        iscollect = getIntent().getStringExtra("iscollection");
        online_address = getIntent().getStringExtra("online_address");
        is_online=getIntent().getBooleanExtra("is_online",true);
        // Only an empty name becomes "undefined"; a missing (null) name stays null and is passed
        // on that way to later screens and requests.
        if ("".equals(item_name)) {
            item_name = "undefined";
        }
        dept_id = getIntent().getStringExtra("dept_id");
        //下面的分支会隐藏头部和底部，需先获取
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        head = (RelativeLayout) findViewById(R.id.head);
        // With a flag, "1" maps subType to an address, "2" uses the detail page without status,
        // and "3" and "4" add the status; any other flag leaves url null.
        if (falg != null) {
            if (falg.equals("1")) {//资讯
                // The info kinds "3", "cj", "fw", "pt", "5", "6" and "7" hide head and bottom and
                // open an infoNews page; "0", "1" and "" keep both bars and open the item detail
                // page; any other subType, or a null one, leaves url null.
                if (subType != null) {
                    if (subType.equals("3")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/infoDetail?itemCode=" + code;
                    } else if (subType.equals("cj")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/proDetail?itemCode=" + code;
                    } else if (subType.equals("fw")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/convenienceDetail?itemCode=" + code;
                    } else if (subType.equals("pt")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/infoDetail?itemCode=" + code;
                    } else if (subType.equals("5")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/dituDetail?itemCode=" + code;
                    } else if (subType.equals("6")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/dituDetail?itemCode=" + code;
                    } else if (subType.equals("7")) {
                        bottom.setVisibility(View.GONE);
                        head.setVisibility(View.GONE);
                        url = "http://portal.example/hsmobile/infoNews/lawDetail?itemCode=" + code;
                    } else if (subType.equals("0")) {
                        url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                    } else if (subType.equals("1")) {
                        url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                    } else if (subType.equals("")) {
                        url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                    }
                }
            } else if (falg.equals("2")) {//专题
                // Example: flag "2" with code "A1" gives an address ending in "itemCode=A1" with
                // no status parameter.
                url = "http://portal.example/hs/mobile/item/detail?itemCode=" + code;
            } else if (falg.equals("3")) {
                // Example: flag "3", code "A1", logged in gives an address ending in
                // "itemCode=A1&status=2"; logged out it ends in "status=1".
                url = "http://portal.example/hs/mobile/item/detail?itemCode=" + code + "&status=" + status;
            } else if (falg.equals("4")) {
                url = "http://portal.example/hs/mobile/item/detail?itemCode=" + code + "&status=" + status;
            }
        } else {
            // Without a flag, cat "dept" opens the item detail page with status, any other cat
            // repeats the subType mapping used for flag "1", and a null cat leaves url null.
            if (cat != null) {
                if (cat.equals("dept")) {
                    url = "http://portal.example/hsmobile/item/detail?itemCode=" + code + "&status=" + status;
                } else {
                    if (subType != null) {
                        if (subType.equals("3")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/infoDetail?itemCode=" + code;
                        } else if (subType.equals("cj")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/proDetail?itemCode=" + code;
                        } else if (subType.equals("fw")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/convenienceDetail?itemCode=" + code;
                        } else if (subType.equals("pt")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/infoDetail?itemCode=" + code;
                        } else if (subType.equals("5")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/dituDetail?itemCode=" + code;
                        } else if (subType.equals("6")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/dituDetail?itemCode=" + code;
                        } else if (subType.equals("7")) {
                            bottom.setVisibility(View.GONE);
                            head.setVisibility(View.GONE);
                            url = "http://portal.example/hsmobile/infoNews/lawDetail?itemCode=" + code;
                        } else if (subType.equals("0")) {
                            url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                        } else if (subType.equals("1")) {
                            url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                        } else if (subType.equals("")) {
                            url = "http://portal.example/hsmobile/item/detail?itemCode=" + code;
                        }
                    }

                    // The debug log lines run only on the non-"dept" cat path.
                    MyApplication.get().logUtil.e("ID----" + item_ID);
                    MyApplication.get().logUtil.e("code" + code);
                    MyApplication.get().logUtil.e("标题----" + news_title);
                    MyApplication.get().logUtil.e("部门id----" + dept_id);
                }
            }
        }

        MyApplication.get().logUtil.e("onCreate: " + url);
        // Must follow the address selection above, because initView calls loadUrl with url;
        // initData comes last and only starts the evaluation request.
        initView();
        initData();
    }

    private void initView() {
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        // Finds the same two bars again; visibility set in onCreate is kept because these are the
        // same view instances.
        bottom = (RelativeLayout) findViewById(R.id.bottom);
        head = (RelativeLayout) findViewById(R.id.head);
        loading = (ProgressBar) findViewById(R.id.loading);
        infor_title = (TextView) findViewById(R.id.infor_title);
        collection_layout = (LinearLayout) findViewById(R.id.collect_item);
        collection_layout.setOnClickListener(this);
        // Title source: flags "1" and "2" use news_title, "3" a fixed label, "4" the code itself,
        // and no flag the item name; flag "2" also paints the collected style whatever iscollect
        // holds.
        if (falg != null) {
            if (falg.equals("1")) {
                infor_title.setText(news_title);
            } else if (falg.equals("2")) {
                infor_title.setText(news_title);
                Drawable collectedDrawable = getResources().getDrawable(R.drawable.whcollect_attention_new);
                collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());
                collect_tv.setCompoundDrawables(null, collectedDrawable, null, null);
                collect_tv.setTextColor(0xFFF7AB00);
            } else if (falg.equals("3")) {
                infor_title.setText("详情");
            } else if (falg.equals("4")) {
                infor_title.setText(code);
            }
        } else {
            infor_title.setText(item_name);
        }
        // Only the exact string "1" counts as collected; null, "0" or any other value leaves the
        // default style.
        if ("1".equals(iscollect)) {
            Drawable collectedDrawable = getResources().getDrawable(R.drawable.whcollect_attention_new);
            collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());
            collect_tv.setCompoundDrawables(null, collectedDrawable, null, null);
            collect_tv.setTextColor(0xFFF7AB00);
        } else {
            collection_layout.setClickable(true);
        }
        mBaseUiListener = new BaseUiListener();
        iv_investmentdetail_back = (RelativeLayout) this.findViewById(R.id.iv_investmentdetail_back);
        iv_investmentdetail_back.setOnClickListener(this);
        tv_investment_share = (TextView) this.findViewById(R.id.tv_investment_share);
        tv_investment_share.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview_investment_detail);
        // A plain WebChromeClient is installed so the page's JavaScript dialogs and window
        // handling go through the WebView.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSetting = webView.getSettings();
        // JavaScript must be on for the page to reach the ICYbridge object added below; DOM
        // storage and script-opened windows are allowed for the same pages.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //使用宽视口
        webSetting.setUseWideViewPort(true);
        //以概览模式加载页面
        webSetting.setLoadWithOverviewMode(true);
        //隐藏缩放按钮
        webSetting.setDisplayZoomControls(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        // Medium default zoom with built-in zoom controls enabled but the on-screen zoom buttons
        // hidden, so the user can pinch to zoom without the button overlay.
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //设置内置的缩放控件。若为false.则该WebView不可缩放 setSupportZoom还有一个附加的api,对webview的缩放： 可以被称为“屏幕缩放”或者“视觉缩放”
        webSetting.setBuiltInZoomControls(true);
        //修改图片大小,防屏幕溢出
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.setWebViewClient(new WebViewClient() {


            // Returning true stops the WebView from loading tel: links and shows the call dialog
            // with the full link text instead; any other address returns false, so the WebView
            // loads it itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isTel = false;
                if (url.startsWith("tel:")) {
                    isTel = true;
                    showNormalDialog(url);
                }
                return isTel;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar and page swap at every page start and finish, including pages
                // opened by links inside the first one.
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

        MyApplication.get().logUtil.e(url);
        webView.loadUrl(url);
        // Exposes a JSObject to the page's script as the global ICYbridge; its bridgeToNative
        // method is the only entry point.
        webView.addJavascriptInterface(new JSObject(this), "ICYbridge");
        tv_evaluate = (TextView) findViewById(R.id.tv_invetmentdetail_evaluate);
        tv_evaluate.setOnClickListener(this);

        tv_online = (TextView) findViewById(R.id.tv_invetmentdetail_online);

        // When is_online is false no listener is attached and the button is marked unclickable, so
        // taps never reach the online case in onClick.
        if (is_online){
            tv_online.setOnClickListener(this);
        }else {
            tv_online.setClickable(false);
            tv_online.setBackgroundResource(R.color.home_black_light);
        }



        tv_ask = (TextView) findViewById(R.id.tv_ask);
        tv_ask.setOnClickListener(this);

    }

    private void initData() {
        getMatterEvaluateList();
    }

    @Override
    public void onClick(View v) {
        // Login-gated cases send a logged-out user to LoginPwdActivity and do nothing else, so the
        // user must tap again after logging in.
        switch (v.getId()) {
            case R.id.iv_investmentdetail_back:
                finish();
                break;
            case R.id.tv_invetmentdetail_online:
                // A non-empty online_address opens it in WHh5Activity without any login check;
                // only without one does the login check decide between OnLineCheckActivity and the
                // login screen.
                if (online_address != null && !"".equals(online_address)){
                    Intent online=new Intent(this,WHh5Activity.class);
                    online.putExtra("common_h5_title","办事服务");
                    online.putExtra("url",online_address);
                    startActivity(online);
                }else {
                    if (MyApplication.get().getIsLogin()) {
                        Intent intent2 = new Intent(InvestmentDetailActivity.this, OnLineCheckActivity.class);
                        intent2.putExtra("item_id", item_ID);
                        intent2.putExtra("item_code", code);
                        intent2.putExtra("item_name", item_name);
                        startActivity(intent2);
                    }else {
                        Intent sIntent=new Intent(this,LoginPwdActivity.class);
                        startActivity(sIntent);
                    }

                }



                break;
            case R.id.collect_item:
                // iscollect flips here before the request finishes, which stops a second tap from
                // sending the same request; each error callback sets it back, for example a failed
                // add returns it to "0".
                if (MyApplication.get().getIsLogin()) {
                    if (!"1".equals(iscollect)) {
                        collectNews();
                        iscollect = "1";
                    } else {
                        deleteNews();
                        iscollect = "0";
                    }
                } else {
                    Intent sIntent = new Intent(this, LoginPwdActivity.class);
                    startActivity(sIntent);
                }
                break;
            case R.id.tv_investment_share:
                // The share button only shows a toast; the popup and share methods below are not
                // reached from this handler.
                ToastUtil.showShortToast(InvestmentDetailActivity.this,"暂未实现分享功能，敬请期待！");
                break;
            case R.id.tv_ask:
                if (!MyApplication.get().getIsLogin()){
                    Intent sIntent=new Intent(this,LoginPwdActivity.class);
                    startActivity(sIntent);
                } else {
                    startActivity(new Intent(this, MyAdvisoryActivity.class));
                }
                break;
            case R.id.tv_invetmentdetail_evaluate:
                if (!MyApplication.get().getIsLogin()){
                    Intent sIntent=new Intent(this,LoginPwdActivity.class);
                    startActivity(sIntent);
                } else {
                    // Passes item_ID and item_name, both possibly null when the extras were
                    // missing.
                    startActivity(new Intent(this, InvestmentEvaluateActivity.class)
                            .putExtra("item_id", item_ID).putExtra("item_name", item_name));
                }
                break;
        }
    }

    /**
     * popupWindow
     */
    private void showPopupWindow() {
        // The window is created once with popupView; later calls only reconfigure and show the
        // same instance.
        if (popupView == null) {
            popupView = View.inflate(this, R.layout.detail_share_layout, null);
            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Together with setOutsideTouchable, a background drawable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //  设置PopupWindow宽度
        mPopupWindow.setWidth(CommomUtils.getScreenW(this));
        //  设置显示位置
        mPopupWindow.showAtLocation(tv_investment_share, Gravity.BOTTOM, 0, 0);
        //  初始化popupWindow点击事件
        initPopupWindowClick();
    }

    /**
     * 初始化popupWindow里的事件，
     */
    private void initPopupWindowClick() {

        // All five views come from popupView, so each click handler below dismisses the same popup
        // after starting its share.
        LinearLayout detail_share_wx_friends_ll = (LinearLayout) popupView.findViewById(R.id.detail_share_wx_friends_ll);
        LinearLayout detail_share_wx_ll = (LinearLayout) popupView.findViewById(R.id.detail_share_wx_ll);
        LinearLayout detail_share_qq_friends_ll = (LinearLayout) popupView.findViewById(R.id.detail_share_qq_friends_ll);
        LinearLayout detial_share_qq_zone_ll = (LinearLayout) popupView.findViewById(R.id.detial_share_qq_zone_ll);
        TextView detail_share_cancle_tv = (TextView) popupView.findViewById(R.id.detail_share_cancle_tv);

        // 取消分享
        detail_share_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // QQ好友
        detail_share_qq_friends_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQQ();
                mPopupWindow.dismiss();
            }
        });

        // QQ空间
        detial_share_qq_zone_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQQzone();
                mPopupWindow.dismiss();
            }
        });

        // 微信好友
        detail_share_wx_friends_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeiXinHaoYou();
                mPopupWindow.dismiss();
            }
        });

        // 朋友圈
        detail_share_wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePengYouQuan();
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQQzone() {
        // Qzone takes the image address as a list under "imageUrl", while shareToQQ below passes a
        // single string under the same key.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);//标题
        params.putString("summary", content);//摘要
        params.putString("targetUrl", shareUrl);
        ArrayList<String> listImg = new ArrayList<String>();
        listImg.add(logoUrl);
        params.putStringArrayList("imageUrl", listImg);
        // Results come back through mBaseUiListener as success, error or cancel.
        mTencent.shareToQzone(this, params, mBaseUiListener);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {
        Bundle bundle = new Bundle();
        //分享类型
        bundle.putInt("req_type", 1);
        //分享的标题。
        bundle.putString("title", title);
        //分享的消息摘要。
        bundle.putString("summary", content);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", shareUrl);
        // 分享的图片URL
        bundle.putString("imageUrl", logoUrl);
        //手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
        bundle.putString("appName", appName);
        //分享附加标志
        bundle.putInt("cflag", 2);

        // Uses the same title, summary, target address and logo as the Qzone share, so both shares
        // carry the same content.
        mTencent.shareToQQ(this, bundle, mBaseUiListener);
    }


    /**
     * 分享到微信朋友圈
     */
    private void sharePengYouQuan() {
        // The check shows its own toast when WeChat is missing, so this method just returns in
        // that case.
        if (!isWXAppMissingOrUnsupported(wxApi)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            //  创建一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // The decoded launcher bitmap is not kept or attached to msg, so the message carries
            // only the web page, title and description.
            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            // 创建一个SendMessageToWX对象
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // An empty prefix makes the transaction id just the current milliseconds, for example
            // "1234".
            req.transaction = buildTransaction("");
            req.message = msg;
            // Timeline scene posts to the user's moments; shareWeiXinHaoYou uses the session scene
            // to send to a single chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            // 调用api接口发送数据到微信
            wxApi.sendReq(req);
        }
    }

    /**
     * 分享到微信好友
     */
    private void shareWeiXinHaoYou() {
        if (!isWXAppMissingOrUnsupported(wxApi)) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Example: if currentTimeMillis returns 1234, the transaction id is "webpage1234".
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * 判断微信客户端是否安装并支持分享API
     *
     * @param wxapi   wx客户端api
     * @return 如果微信客户端未安装或不支持，返回true；否则返回false
     */
    private boolean isWXAppMissingOrUnsupported(IWXAPI wxapi) {
        // Trace: installed and supported keeps result true, so no toast and false is returned;
        // missing or unsupported sets result false, shows the toast and returns true.
        boolean result = true;

        if (!(wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI())) {


            result = false;
        }
        if (!result)
            ToastUtil.showShortToast(InvestmentDetailActivity.this, "微信客户端未安装，请确认");
        return !result;
    }

    private String buildTransaction(final String type) {
        // A null type gives only the milliseconds; otherwise the type is prefixed, so two requests
        // in the same millisecond with the same type get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取评论列表
     */
    private void getMatterEvaluateList() {

        // The progress dialog opened here is closed in both callbacks before anything else runs.
        showProgressDialog(R.string.progressing);
        String url = "https://portal.example/hs/c/api.icity/getStarLevelEvaluationByItem";
        Map<String, String> mParams = new HashMap<>();
        mParams.put("access_token", MyApplication.get().getAccessToken());
        // Page 1 with limit 1000 asks for up to 1000 evaluations in one request; no further pages
        // are requested.
        mParams.put("page", "1");
        mParams.put("limit", "1000");
        mParams.put("region_id", MyApplication.get().getRegisterid());
        mParams.put("evaluate_type", "1,3");

        new MyOkHttpUtils(true, InvestmentDetailActivity.this, url, mParams) {
            @Override
            public void onIcityError(Call call, Exception e) {
                closeProgressDialog();
                ToastUtil.showShortToast(InvestmentDetailActivity.this, "服务器异常,获取资讯列表失败！");
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                closeProgressDialog();
                try {
                    HashMap<String, Object> datas = FastJsonUtils.getObject(response, HashMap.class);
                    // The state value is turned into text and must read exactly "1.0" for the data
                    // array to be taken; any other text shows the server message as a toast.
                    String state = datas.get("state") + "";
                    if ("1.0".equals(state)) {
                        // Unchecked cast: a data field that is not a list raises
                        // ClassCastException, which the catch below only prints.
                        alllist = (ArrayList<HashMap<String, Object>>) datas.get("data");
                    } else {
                        ToastUtil.showShortToast(InvestmentDetailActivity.this, datas.get("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Two requests in sequence: the server time is fetched first, and only its response triggers
     * the add-favorite post.
     */
    private void collectNews() {
        showProgressDialog(R.string.progressing);
        // The time response body is used unchanged as the second input to
        // EncryptUtil.encryptToken.
        OkHttpUtils.get().url("http://portal.example/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressDialog();
                // A failed time request puts iscollect back to "0", undoing the flip done in
                // onClick.
                iscollect = "0";
                ToastUtil.showShortToast(InvestmentDetailActivity.this, "服务器异常,收藏失败");
            }

            @Override
            public void onResponse(String response) {
                String url = "https://portal.example/hs/c/api.inlcity/addFavorite";
                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                try {
                    // If encryption throws, the exception is printed and the request is still sent
                    // with an empty access_token.
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The item is identified by code (sxbm), item_ID (sxid) and item_name (sxmc),
                // together with the user id.
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("sxbm", code);
                mParams.put("sxid", item_ID);
                mParams.put("sxmc", item_name);
                mParams.put("ucid", MyApplication.get().getUserId_2());

                new MyOkHttpUtils(true, InvestmentDetailActivity.this, url, mParams) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        closeProgressDialog();
                        // A failed post also puts iscollect back to "0".
                        iscollect = "0";
                        MyApplication.get().logUtil.e("onIcityError:" + e.toString());
                        ToastUtil.showShortToast(InvestmentDetailActivity.this, "服务器异常,收藏失败");


                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        // Only RESPONSE_SUCCESS is handled; any other result code does nothing
                        // here.
                        switch (resultCode) {
                            case Constants.ResponStatus.RESPONSE_SUCCESS:
                                closeProgressDialog();
                                MyApplication.get().logUtil.e("response:" + response);
                                // A null bean, for example from unparsable text, skips both toasts
                                // and the icon change.
                                bean = FastJsonUtils.getObject(response, WHCollectionBean.class);
                                if (bean != null) {

                                    state = bean.getState();
                                    msg = bean.getMessage();
                                    // Only the exact message "未登录" is treated as not logged in;
                                    // any other message, including null, shows success and paints
                                    // the collected style.
                                    if (msg != null && "未登录".equals(msg)) {
                                        Toast.makeText(InvestmentDetailActivity.this, "您当前尚未登录", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(InvestmentDetailActivity.this, "收藏成功", Toast.LENGTH_LONG).show();
                                        Drawable collectedDrawable = getResources().getDrawable(R.drawable.whcollect_attention_new);
                                        collectedDrawable.setBounds(0, 0, collectedDrawable.getMinimumWidth(), collectedDrawable.getMinimumHeight());
                                        collect_tv.setCompoundDrawables(null, collectedDrawable, null, null);
                                        collect_tv.setTextColor(0xFFF7AB00);
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                    }
                };
            }
        });
    }

    /**
     * Same two-step flow as collectNews, but the delete post identifies the item only by code
     * under "itemCode".
     */
    private void deleteNews() {
        showProgressDialog(R.string.progressing);
        OkHttpUtils.get().url("http://portal.example/hs/c/api.inlcity/getDateTime").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                closeProgressDialog();
                // A failed time request puts iscollect back to "1", undoing the flip done in
                // onClick.
                iscollect = "1";
                ToastUtil.showShortToast(InvestmentDetailActivity.this.context, "服务器异常,取消收藏失败！");
            }

            @Override
            public void onResponse(String response) {
                String url = "https://portal.example/hs/c/api.inlcity/delFavorite";
                Map<String, String> mParams = new HashMap<>();
                String encryptToke = "";
                try {
                    // As in collectNews, a failed encryption leaves the access_token empty and the
                    // request is still sent.
                    encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mParams.put("validation", "1");
                mParams.put("access_token", encryptToke);
                mParams.put("itemCode", code);
                mParams.put("ucid", MyApplication.get().getUserId_2());
                new MyOkHttpUtils(true, InvestmentDetailActivity.this.context, url, mParams) {
                    @Override
                    public void onIcityError(Call call, Exception e) {
                        closeProgressDialog();
                        iscollect = "1";
                        ToastUtil.showShortToast(InvestmentDetailActivity.this.context, "服务器异常,取消收藏失败！");
                    }

                    @Override
                    public void onIcityResponse(int resultCode, String response) {
                        // Unlike collectNews, the progress dialog is closed for every result code
                        // before the body is parsed.
                        closeProgressDialog();
                        WHBaseBean baseBean = FastJsonUtils.getObject(response, WHBaseBean.class);
                        if (baseBean == null) {
                            ToastUtil.showShortToast(InvestmentDetailActivity.this.context, "服务器异常,取消收藏失败！");
                        } else {
                            // State 0 shows the server's message, state 1 shows success and
                            // restores the uncollected icon with white text, and any other state
                            // changes nothing and shows no toast.
                            if (baseBean.getState() == 0) {
                                ToastUtil.showShortToast(InvestmentDetailActivity.this.context, baseBean.getMessage());
                            } else if (baseBean.getState() == 1) {
                                ToastUtil.showShortToast(InvestmentDetailActivity.this.context, "取消收藏成功");
                                Drawable unCollectDrawable = getResources().getDrawable(R.drawable.invesment_detail_collect);
                                unCollectDrawable.setBounds(0, 0, unCollectDrawable.getMinimumWidth(), unCollectDrawable.getMinimumHeight());
                                collect_tv.setCompoundDrawables(null, unCollectDrawable, null, null);
                                collect_tv.setTextColor(0xffffffff);
                            }
                        }
                    }
                };
            }
        });
    }

    /**
     * Receives the results of both QQ shares: success and cancel show a long toast, while an error
     * is only logged by its code.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            ToastUtil.showLongToast(InvestmentDetailActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            MyApplication.get().logUtil.e("" + uiError.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtil.showLongToast(InvestmentDetailActivity.this, "取消分享");
        }
    }

    /**
     * The given text is both the dialog message and the part after "tel:" in the dial address;
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private void showNormalDialog(final String message) {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Example: from the bridge the phone "12345" becomes "tel:12345".
                        Uri data = Uri.parse("tel:" + message);
                        intent.setData(data);
                        startActivity(intent);

                    }
                });
        // The cancel button has an empty handler; the dialog still closes on tap by default.
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示

        normalDialog.show();
    }

    class JSObject {
        private Context context;

        /**
         * 实例化
         */
        public JSObject(Context context) {
            this.context = context;
        }

        /**
         * 接收js发过来的消息
         */
        @JavascriptInterface
        public void bridgeToNative(String json) {
            MyApplication.get().logUtil.e("bridgeToNative: " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.getString("type");
                if ("takephone".equals(type)) {
                    String data = jsonObject.getString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    final String phone = jsonObject1.getString("phone");
                    // Bridge calls arrive on a WebView background thread, so the dialog is built
                    // and shown on the UI thread instead.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNormalDialog(phone);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(0);
    }
}
