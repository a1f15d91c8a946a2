/*
 * Shows the detail page of one news item or one government hall entry in a WebView, with a native
 * bottom bar for sharing, collecting, opening the comment list and writing a comment. onCreate
 * reads the id, type and optional loadUrl from the launching intent. It builds the page url and
 * share url, loads the page or shows the retry view when offline, then fetches header data whose
 * collect flag and comment count drive the bottom bar. The type string ("news" or "gov") picks the
 * endpoints for fetching, collecting and uncollecting, and every click handler reads it. Retry and
 * reload requests from the retry button and from page JavaScript go through one Handler, and
 * results from the comment screens either trigger a header refetch or pass a comment count back to
 * the caller.
 */
package com.caldanor.huhehaote.main.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.OpenActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.NetUtils;
import com.caldanor.huhehaote.base.net.RequestParams;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.LoginUtils;
import com.caldanor.huhehaote.base.utils.PDUtils;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.base.view.BadgeView;
import com.caldanor.huhehaote.base.view.NoDoubleClickListener;
import com.caldanor.huhehaote.base.view.SwipeBackLayout;
import com.caldanor.huhehaote.main.common.bean.GovBean;
import com.caldanor.huhehaote.main.common.bean.NewsBean;
import com.caldanor.huhehaote.main.common.bean.ShareBean;
import com.caldanor.huhehaote.main.common.view.SharePopWindows;
import com.caldanor.huhehaote.main.government.HallDetailActivity;
import com.caldanor.huhehaote.main.government.route.RouteActivity;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.socialize.UMShareAPI;

import java.math.BigDecimal;

import okhttp3.Call;

public class NewsActivity extends OpenActivity {

    /**
     * Created only on API 19 and above; stays null on older devices.
     */
    private SystemBarTintManager tintManager;
    /**
     * True until the page first reports progress 100 in onLoadResource or onPageFinished. While it
     * is true, each onPageStarted shows the loading overlay, so later navigations inside the page
     * do not bring the overlay back.
     */
    private boolean isFirst = true;
    private RelativeLayout ll_comment_back;

    /**
     * On API 19 and above, makes the status bar translucent and paints the title colour behind it
     * through the tint manager. Older devices keep the default bar. onCreate calls it before
     * setContentView.
     */
    @TargetApi(19)
    private void initWindow() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.title_bg_color));
            tintManager.setStatusBarTintEnabled(true);


        }
    }

    /**
     * 滑动关闭的设置
     */
    protected SwipeBackLayout layout;

    /**
     * Inflates the swipe layout and attaches it to this activity so the screen can be dismissed by
     * swiping. The pending transition slides this screen in from the right while the previous one
     * stays in place. It is the first step after super.onCreate.
     */
    private void initSwipBack() {
        layout = (SwipeBackLayout) LayoutInflater.from(this).inflate(
                R.layout.base, null);
        layout.attachToActivity(this);
        overridePendingTransition(R.anim.base_slide_right_in,
                R.anim.base_slide_remain);
    }

    /**
     * Shared progress dialog helper. Every request below shows it before sending and closes it in
     * both the error and the response callback.
     */
    private PDUtils pdUtils = PDUtils.getInstance();
    private String id;
    private String type;
    /**
     * Built in initWebView from type and id; stays null when type is neither news nor gov.
     */
    private String shareUrl;
    /**
     * Reset to empty by getImageUrl and filled in asynchronously, so a share made before that
     * response arrives carries an empty image url.
     */
    private String imageUrl;
    /**
     * Index of this item in the caller's list, echoed back by goBackToNews; -1 when the caller did
     * not supply it.
     */
    private int position = -1;


    /**
     * Placeholder share title and content until a header response replaces them: with title and
     * source for news, or item name and organisation name for gov.
     */
    private String title = "123";
    private String content = "123";
    /**
     * Read from the "finsh" extra. "news" means the caller expects a comment-count result on exit.
     * Any other non-blank value shows the Close button in the header.
     */
    private String finish_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The swipe layout and window flags are set before setContentView, and
        // initProgress runs right after it so its views exist. The intent fields are read before
        // initView and initWebView, because those read finish_flag, type and id.
        super.onCreate(savedInstanceState);
        initSwipBack();
        initWindow();
        setContentView(R.layout.activity_detail);
        initProgress();

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // Normalising "hotNews" to "news" makes the url, share url and endpoint paths treat both
        // the same.
        if ("hotNews".equals(type)) {
            type = "news";
        }
        loadUrl = getIntent().getStringExtra("loadUrl");
        // Uses id, so it must come after id is read. It queries the news view endpoint whatever
        // the type is.
        getImageUrl();
        position = getIntent().getIntExtra("position", -1);
        finish_flag = getIntent().getStringExtra("finsh");

        // initView finds the views that initViewClick and initWebView then use, so these three
        // calls must stay in this order.
        initView();

        initViewClick();

        initWebView();

        //加载Webview
        if (!StringUtils.isBlank(url)) {
            // When offline, no load is attempted. The retry view appears, and its button later
            // posts message 4 carrying this url.
            if (NetUtils.isNetworkAvailable(this)) {
                detail_webview.loadUrl(url);
            } else {
                showWebFail(mHandler,url);
            }
        }

        //根据不同类型加载Header
        if ("news".equals(type) || "hotNews".equals(type)) {
            type = "news";
            getNewsData();
        } else if ("gov".equals(type)) {
            getGovData();
        }
    }


    /**
     * Sets up the header texts, the back and close actions, and looks up the bottom-bar views and
     * the WebView.
     */
    private void initView() {
        TextView comment_header_righttitle = (TextView) findViewById(R.id.comment_header_righttitle);
        comment_header_righttitle.setVisibility(View.INVISIBLE);

        TextView comment_header_title = (TextView) findViewById(R.id.tv_common_title);
        comment_header_title.setText(getString(R.string.title_consult_answer));

        TextView comment_header_left = (TextView) findViewById(R.id.comment_header_left);
        comment_header_left.setText(getString(R.string.title_close));

        // Close is shown only when finish_flag is non-blank and not "news". Tapping it returns
        // result 104, which lets a stack of these screens close together: onActivityResult answers
        // a 104/104 result by setting 104 and finishing too.
        if (!StringUtils.isBlank(finish_flag) && !"news".equals(finish_flag)) {
            comment_header_left.setVisibility(View.VISIBLE);
            comment_header_left
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(104);
                            clearLocalComment();
                            finish();
                        }
                    });
        } else {
            comment_header_left.setVisibility(View.GONE);
        }

        ll_comment_back = (RelativeLayout) findViewById(R.id.iv_common_back);
        ll_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a news page opened with flag "news", goBackToNews sets result 105 with the
                // comment count before the activity finishes.
                if ("news".equals(type)) {
                    if ("news".equals(finish_flag)) {
                        //取评论数量
                        goBackToNews();
                    }
                }
                // Clears the comment id and text held in the application object, so the next
                // detail screen does not pick them up.
                clearLocalComment();
                finish();
            }
        });

        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        detail_bottom_rl = (RelativeLayout) findViewById(R.id.detail_bottom)
                .findViewById(R.id.detail_bottom_rl);
        //底部按钮的点击
        detail_comment = (ImageView) findViewById(R.id.detail_comment_iv);
        detail_share = (ImageView) findViewById(R.id.detail_share);
        detail_collection = (ImageView) findViewById(R.id.detail_collection);
        // Tag 0 means not collected and 1 means collected. The tag, not the icon, decides whether
        // a tap collects or cancels.
        detail_collection.setTag(0);
        detail_comment_tv = (TextView) findViewById(R.id.detail_comment_et);

        detail_webview = (WebView) findViewById(R.id.detail_webview);
        // Colour 0 makes the WebView background fully transparent.
        detail_webview.setBackgroundColor(0);
    }

    /**
     * Wires the four bottom-bar actions. Share, collect and write-comment require login and
     * otherwise jump to login, passing this class name. Opening the comment list does not check
     * login.
     */
    private void initViewClick() {
        detail_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (LoginUtils.isLogin(NewsActivity.this)) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setId(id);
                    shareBean.setType(type);
                    shareBean.setTitle(title);
                    shareBean.setShareUrl(shareUrl);
                    shareBean.setImageUrl(imageUrl);
                    shareBean.setContent(content);
                    shareBean.setComefrom(NewsActivity.class.getName());
                    // The popup is anchored to the bottom of the root layout. It is also kept in
                    // mPopupWindow, because onActivityResult forwards unknown results to the share
                    // SDK only after a share popup exists.
                    mPopupWindow = new SharePopWindows(NewsActivity.this,
                            shareBean);
                    mPopupWindow.showAtLocation(rl_all, Gravity.BOTTOM, 0, 0);
                } else {
                    LoginUtils.jumptoLoginFromDetail(NewsActivity.this, NewsActivity.class
                            .getName());
                }
            }
        });
        detail_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.isLogin(NewsActivity.this)) {
                    // Unboxes the tag set to 0 or 1 in initView or by the collect responses.
                    int tag = (int) v.getTag();
                    if (tag == 0) {
                        doCollection();
                    } else {
                        cancelCollection();
                    }
                } else {
                    LoginUtils.jumptoLoginFromDetail(NewsActivity.this, NewsActivity.class
                            .getName());
                }
            }
        });
        detail_comment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the comment list as request 104. Its result 104 closes this screen as
                // well, and 105 refreshes the header.
                clearLocalComment();
                Intent intent = new Intent(NewsActivity.this, CommentListActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("finsh", "gov");
                startActivityForResult(intent, 104);
            }
        });
        detail_comment_tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (LoginUtils.isLogin(NewsActivity.this)) {
                    Intent intent = new Intent(NewsActivity.this, CommentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                    intent.putExtra("commentType", "comment");// 该字段用于标记是评论还是咨询
                    // Request 103: onActivityResult refetches the header on any result code, so
                    // the comment count shown on the badge is refreshed.
                    startActivityForResult(intent, 103);
                } else {
                    LoginUtils.jumptoLoginFromDetail(NewsActivity.this, NewsActivity.class
                            .getName());
                }
            }
        });
    }

    /**
     * Builds url and shareUrl, then configures the WebView and its bridges. With a loadUrl,
     * parameters are appended with "&", so loadUrl must already contain a query. For example, a
     * gov loadUrl ending in "?id=7" becomes "...?id=7&lat=..&lng=..&token=..". Without a loadUrl,
     * a fixed page is chosen per type. Any other type leaves url as "", and onCreate then loads
     * nothing.
     */
    private void initWebView() {
        //加载URL
        if (!StringUtils.isBlank(loadUrl)) {
            url = loadUrl;
            if ("gov".equals(type)) {
                url += "&lat=" + RequestParams.getLat(this) + "&lng=" + RequestParams.getlng(this);
                shareUrl = "http://hallservice.example/hs/app/gov/govDetails-share.html?id=" + id;
            } else if ("news".equals(type)) {
                shareUrl = "http://newsfeed.example/appsTest/news/newsShare.html?id=" + id;
            }

            url += "&token=" + RequestParams.getHeader();
        } else {
            if ("news".equals(type)) {
                url = "https://newsfeed.example/appsTest/news/news.html?id=" + id + "&token=" + RequestParams.getHeader(this);
                shareUrl = "http://newsfeed.example/appsTest/news/newsShare.html?id=" + id;
            }
            if ("gov".equals(type)) {
                url = "https://hallservice.example/hs/app/gov/govDetails_2.1.1.15.html?id=" + id + "&token=" + RequestParams.getHeader(this) + "&lat=" + RequestParams.getLat(this) + "&lng=" + RequestParams.getlng(this);
                shareUrl = "http://hallservice.example/hs/app/gov/govDetails-share.html?id=" + id;
            }
        }

        // JavaScript must be enabled for the "Control" and "ICYbridge" bridges to work. Wide
        // viewport together with overview mode fits the page to the screen width.
        WebSettings webSettings = detail_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js脚本
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int DpiWidth = metrics.densityDpi;
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Both overrides only delegate to the default behaviour.
        detail_webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });


        detail_webview.setWebViewClient(new WebViewClient() {
            // mailto, geo, tel and sms links go to the system through ACTION_VIEW. Links starting
            // with "intent" are dropped, and everything else loads in this WebView. Returning true
            // always means the WebView never also loads the url on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("intent")) {
                    // intent 链接不加载
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isFirst) {
                    showRunningBar();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Progress can reach 100 during resource loads before onPageFinished fires, so
                // both callbacks hide the overlay and clear isFirst. The null check covers
                // callbacks that arrive after onDestroy has nulled the field.
                if (detail_webview != null && detail_webview.getProgress() == 100) {
                    isFirst = false;
                    hideProgressBar();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (detail_webview != null) {
                    if (detail_webview.getProgress() == 100) {
                        isFirst = false;
                        hideProgressBar();
                    }
                }

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                // Stops and blanks the page before showing the retry view, and passes the failing
                // url so that retry reloads the same address.
                view.stopLoading();
                view.clearView();
                showWebFail(mHandler,failingUrl);
            }

        });
        // These names are the global objects that page JavaScript calls. GoWhereJsInterface serves
        // phone, navigation and detail requests; getPictureJsInterface serves reload requests.
        detail_webview.addJavascriptInterface(new GoWhereJsInterface(), "Control");
        detail_webview.addJavascriptInterface(new getPictureJsInterface(), "ICYbridge");
    }


    /**
     * Looks up the fail view lazily on first use. Each call replaces the retry listener, so the
     * button always retries the most recent failing url by sending message 4 to the given handler.
     */
    public void showWebFail(Handler mHandler, final String failingUrl) {
        if(web_fail_view_ll == null){
            web_fail_view_ll = (LinearLayout) findViewById(R.id.web_fail_view_ll);
        }
        web_fail_view_ll.setVisibility(View.VISIBLE);
        findViewById(R.id.web_fail_loadingTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = failingUrl;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created on the activity's thread during construction, so its messages run where the WebView
     * can be touched. Message 3 reloads the page url built at start and clears the WebView history
     * 1000 ms later. Message 4 retries the url carried in msg.obj. Both show a network toast
     * instead when offline.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (NetUtils.isNetworkAvailable(NewsActivity.this)) {
                        detail_webview.loadUrl(url);
                        detail_webview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detail_webview.clearHistory();
                            }
                        }, 1000);
                    } else {
                        ToastUtil.showShortToast(NewsActivity.this, getString(R.string.common_error_neterror));
                    }
                    break;
                //加载失败后点击重试
                case 4:
                    // The fail view is hidden only when a network is available; when offline it
                    // stays visible so the user can retry again.
                    if (NetUtils.isNetworkAvailable(NewsActivity.this)) {
                        hideWebFail();
                        detail_webview.loadUrl(msg.obj.toString());
                    } else {
                        ToastUtil.showShortToast(NewsActivity.this, getString(R.string.common_error_neterror));
                    }
                    break;
            }
        }
    };


    /**
     * Null-safe because the fail view is looked up only when the first failure occurs.
     */
    public void hideWebFail() {
        if (web_fail_view_ll != null) {
            web_fail_view_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Exposed to the page as "ICYbridge". JavaScript interface methods run on a WebView background
     * thread, so the reload is posted to mHandler as message 3 rather than touching the WebView
     * here.
     */
    class getPictureJsInterface {
        @JavascriptInterface
        public void errorReload() {
            mHandler.sendEmptyMessage(3);
        }
    }


    /**
     * Fetches the header for a news item at type/id. On error, the collect button is reset to
     * uncollected and made unclickable, and the bottom bar is hidden. On success, the bar is
     * shown, the collect tag and icon follow hasCollect, and the comment badge and share title and
     * content are updated. Any other hasCollect value leaves the previous collect state.
     */
    private void getNewsData() {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://hallservice.example/hs/" + type + "/" + id;
        new MyOkHttpUtils(true, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                detail_collection.setTag(0);
                detail_collection.setClickable(false);
                detail_collection.setImageResource(R.drawable.detail_uncollection);
                findViewById(R.id.detail_bottom).setVisibility(View.GONE);
                pdUtils.closeProgressDialog();
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                        findViewById(R.id.detail_bottom).setVisibility(View.GONE);
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        findViewById(R.id.detail_bottom).setVisibility(View.VISIBLE);
                        NewsBean bean = FastJsonUtils.getObject(response, NewsBean.class);
                        if (bean != null) {
                            if (bean.getHasCollect() == 0) {
                                detail_collection.setTag(0);
                                detail_collection.setImageResource(R.drawable.detail_uncollection);
                            } else if (bean.getHasCollect() == 1) {
                                detail_collection.setTag(1);
                                detail_collection.setImageResource(R.drawable.detail_collection);
                            }
                            // A new badge is created on every refresh, and goBackToNews reads the
                            // text of the newest one.
                            badgeViewCommentNum = new BadgeView(NewsActivity.this);
                            badgeViewCommentNum.setTargetView(detail_comment);
                            badgeViewCommentNum.setBackgroundResource(R.drawable.news_badge_shape);
                            // A count of 12 becomes the text "12", which goBackToNews later parses
                            // back into an int.
                            badgeViewCommentNum.setText(bean.getCommentCount() + "");
                            badgeViewCommentNum.setTextColor(Color.WHITE);
                            badgeViewCommentNum.setTextSize(9);

                            title = bean.getTitle();
                            content = bean.getSource();
                        }
                        break;
                }

            }
        };
    }

    /**
     * Set only by the gov response. getDetail checks it, so news pages never open the hall detail
     * screen.
     */
    private GovBean bean;
    private BadgeView badgeViewCommentNum;

    /**
     * Gov variant of the header fetch. It adds the current latitude and longitude to the query,
     * and the bottom-bar handling matches getNewsData. The share title becomes the item name and
     * the content becomes the organisation name.
     */
    private void getGovData() {
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        String url = "https://hallservice.example/hs/gov/govDetail?govId=" + id + "&lat=" + RequestParams.getLat() + "&lng=" + RequestParams.getlng();
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                detail_collection.setTag(0);
                detail_collection.setClickable(false);
                detail_collection.setImageResource(R.drawable.detail_uncollection);
                findViewById(R.id.detail_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                        findViewById(R.id.detail_bottom).setVisibility(View.GONE);
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        findViewById(R.id.detail_bottom).setVisibility(View.VISIBLE);
                        bean = FastJsonUtils.getObject(response, GovBean.class);
                        if (bean != null) {
                            if (bean.getHasCollect() == 0) {
                                detail_collection.setTag(0);
                                detail_collection.setImageResource(R.drawable.detail_uncollection);
                            } else if (bean.getHasCollect() == 1) {
                                detail_collection.setTag(1);
                                detail_collection.setImageResource(R.drawable.detail_collection);
                            }
                            badgeViewCommentNum = new BadgeView(NewsActivity.this);
                            badgeViewCommentNum.setTargetView(detail_comment);
                            badgeViewCommentNum.setBackground(18, getResources().getColor(R.color.detail_comment_num_bg));
                            badgeViewCommentNum.setText(bean.getCommentCount() + "");
                            badgeViewCommentNum.setTextColor(Color.WHITE);
                            content = bean.getItem().getOrgName();
                            title = bean.getItem().getName();
                        }
                        break;
                }
            }
        };
    }

    private ImageView detail_share;
    private ImageView detail_collection;
    private Animation operatingAnim;
    private RelativeLayout rl_all, detail_bottom_rl;

    /**
     * Page url built by initWebView and reloaded by message 3; empty means no page was chosen.
     */
    String url = "";
    private WebView detail_webview;
    /**
     * Optional page address from the intent; when present, initWebView uses it as the base of url.
     */
    private String loadUrl;
    private ImageView detail_comment;
    private TextView detail_comment_tv;
    ProgressBar bar;
    private BadgeView badgeViewNewsPraiseNum; //新闻点赞数
    /**
     * Looks up the bar lazily. At 100 it hides the bar; any other value shows it if hidden and
     * sets the progress.
     */
    public void showWebProgressBar(int newProgress) {

        if (bar == null){
            bar = (ProgressBar) findViewById(R.id.myProgressBar);
        }
        if (newProgress == 100) {
            bar.setVisibility(View.GONE);
        } else {
            if (View.GONE == bar.getVisibility()) {
                bar.setVisibility(View.VISIBLE);
            }
            bar.setProgress(newProgress);
        }
    }

    /**
     * Null until the first share tap; onActivityResult uses it to decide whether to forward
     * results to the share SDK.
     */
    private SharePopWindows mPopupWindow;

    /**
     * Posts to type/id/favorite. For this endpoint, success is reported as RESPONSE_NULL: the icon
     * and tag switch to collected, and the application flag is set so the personal centre counts
     * refresh. Other result codes only close the dialog.
     */
    private void doCollection() {
        String url = "https://hallservice.example/hs/" + type + "/" + id + "/favorite";
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(true, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(NewsActivity.this, getResources().getString(
                        R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_NULL:
                        ToastUtil.showShortToast(NewsActivity.this, getString(R.string.collect_success));
                        detail_collection.setImageResource(R.drawable.detail_collection);
                        detail_collection.setTag(1);
                        //个人中心更新
                        MyApplication.get().setUserBottomCountUpdateFlag(true);
                        break;
                }
            }
        };
    }

    /**
     * Mirror of doCollection on cancelFavorite: a RESPONSE_NULL result switches back to
     * uncollected with tag 0 and sets the same refresh flag.
     */
    private void cancelCollection() {
        String url = "https://hallservice.example/hs/" + type + "/" + id + "/cancelFavorite";
        pdUtils.showProgressDialog(this, "", getString(R.string.progressing));
        new MyOkHttpUtils(true, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                pdUtils.closeProgressDialog();
                ToastUtil.showShortToast(NewsActivity.this, getResources().getString(
                        R.string.common_error_server));
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                pdUtils.closeProgressDialog();
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_NULL:
                        ToastUtil.showShortToast(NewsActivity.this, getString(R.string.collect_cancle));
                        detail_collection.setImageResource(R.drawable.detail_uncollection);
                        detail_collection.setTag(0);
                        //个人中心更新
                        MyApplication.get().setUserBottomCountUpdateFlag(true);
                        break;
                }
            }
        };
    }


    /**
     * Request 103, or 104 with result 105, refetches the header because comment counts come from
     * the server. Request 104 with result 104 passes 104 up and closes this screen. Request 106 is
     * ignored. Any other request goes to the share SDK, but only once a share popup has been
     * created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {//评论和咨询数量由后台传递，所以每次都需要重新加载header页面
            if ("news".equals(type)) {
                getNewsData();
            } else if ("gov".equals(type)) {
                getGovData();
            }
        } else if (requestCode == 104 && resultCode == 104) {
            setResult(104);
            clearLocalComment();
            finish();
        } else if (requestCode == 104 && resultCode == 105) {//评论和咨询数量由后台传递，所以每次都需要重新加载header页面
            if ("news".equals(type)) {
                getNewsData();
            } else if ("gov".equals(type)) {
                getGovData();
            }
        } else if (requestCode == 106) {

        } else {
            if (mPopupWindow != null) {
                UMShareAPI.get(NewsActivity.this).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * The consult flag is set elsewhere in the app. Resetting it after the refetch makes the
     * refresh happen once per time the flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();

        //返回组织结构页发表咨询后的界面刷新
        boolean commitUpdateFlag = MyApplication.get().getConsultUpdateFlagTwo();
        if (commitUpdateFlag) {
            //评论和咨询数量由后台传递，所以每次都需要重新加载header页面
            if ("news".equals(type)) {
                getNewsData();
            } else if ("gov".equals(type)) {
                getGovData();
            }
            MyApplication.get().setConsultUpdateFlagTwo(false);
        }
    }

    /**
     * Sets the slide-out exit animation, applies the same news result logic as the back button,
     * and clears the held comment before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(0,
                R.anim.base_slide_right_out);
        if ("news".equals(type)) {
            if ("news".equals(finish_flag)) {
                //取评论数量
                goBackToNews();
            }
        } else if ("gov".equals(type)) {

        }
        clearLocalComment();
        super.onBackPressed();
    }

    /**
     * When no badge exists yet (header not loaded) or its text is blank, it finishes with no
     * result. Otherwise it parses the count and sets result 105. For example, badge "12" with
     * position 3 returns commentnum 12, position 3 and the id, so the caller can update that row.
     */
    private void goBackToNews() {
        Intent data = new Intent();
        if (badgeViewCommentNum == null) {
            finish();
        } else {
            String comentNumStr = badgeViewCommentNum.getText().toString();
            if (StringUtils.isBlank(comentNumStr)) {
                finish();
            } else {
                int commentnum = Integer.valueOf(comentNumStr);
                data.putExtra("commentnum", commentnum);
                data.putExtra("position", position);
                data.putExtra("id", id);
                setResult(105, data);
            }


        }
    }

    /**
     * Empties the comment id and text stored on the application object.
     */
    private void clearLocalComment() {
        MyApplication.get().setCommentId("");
        MyApplication.get().setCommentText("");
    }


    /**
     * Destroys the WebView and nulls the field, which the null checks in the page callbacks rely
     * on. It then stops the loading animation if it has started and hides the overlay.
     */
    @Override
    protected void onDestroy() {
        if (detail_webview != null){
            detail_webview.destroy();
            detail_webview = null;
        }
        if(operatingAnim != null){
            if (mImageView != null){
                if (operatingAnim.hasStarted()){
                    mImageView.clearAnimation();
                    progress_ll.setVisibility(View.GONE);
                }
            }
        }
        super.onDestroy();
    }


    LinearLayout progress_ll;
    TextView mLoadingTv;
    ImageView mImageView;
    LinearLayout web_fail_view_ll;

    /**
     * Must run after setContentView so the overlay, loading text and loading image can be found.
     */
    private void initProgress() {
        progress_ll = (LinearLayout) findViewById(R.id.progress_ll);
        mLoadingTv = (TextView) findViewById(R.id.loadingTv);
        mImageView = (ImageView) findViewById(R.id.loadingIv);
    }

    /**
     * Runs on every focus gain and loss. Each time, it loads a fresh animation with a linear
     * interpolator, so it plays at a constant rate, and restarts it on the loading image.
     * hideProgressBar and onDestroy clear it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.webview_loading_norm);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null && mImageView != null) {
            mImageView.startAnimation(operatingAnim);
        }
    }

    public void showRunningBar() {
        if (progress_ll != null) {
            progress_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the loading animation only if it has started, then hides the overlay. Both steps
     * tolerate views or an animation that do not exist yet.
     */
    public void hideProgressBar() {
        if (operatingAnim != null && mImageView != null) {
            if (operatingAnim.hasStarted()) {
                mImageView.clearAnimation();
            }
        }
        if (progress_ll != null) {
            progress_ll.setVisibility(View.GONE);
        }
    }


    /**
     * Queries the news view endpoint for this id and logs the url, result code and response. Only
     * a success with a non-blank imgUrl sets imageUrl: the host prefix is joined to the returned
     * path, so "/a.jpg" becomes prefix + "/a.jpg". Errors are only logged.
     */
    private void getImageUrl() {
        imageUrl = "";
        String url = "https://hallservice.example/hs/news/" + id + "/newsView";
        MyApplication.get().logUtil.d("getNewsHeader url=" + url);
        new MyOkHttpUtils(false, this, url, null) {
            @Override
            public void onIcityError(Call call, Exception e) {
                MyApplication.get().logUtil.d("NewsActivity->getImageUrl error : " + e);
            }

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MyApplication.get().logUtil.d("getNewsHeader resultCode=" + resultCode);
                MyApplication.get().logUtil.d("getNewsHeader response=" + response);
                switch (resultCode) {
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        HomeMsgNewsOfDayBean.ItemsEntity newsBean = FastJsonUtils.getObject(response, HomeMsgNewsOfDayBean.ItemsEntity.class);
                        if (newsBean != null) {
                            if (!StringUtils.isBlank(newsBean.getImgUrl()))
                                imageUrl = "http://hallservice.example/hs" + newsBean.getImgUrl();
                        }
                        break;
                }
            }
        };
    }


    /**
     * Exposed to the page as "Control". Its methods are called from page JavaScript on a WebView
     * background thread.
     */
    class GoWhereJsInterface {
        @JavascriptInterface
        public void getPhone(double phoneNum) {
            BigDecimal bd = new BigDecimal(phoneNum);
            String phone = bd.toPlainString();
            if (!"0".equals(phone) && !TextUtils.isEmpty(phone)) {
                if (!StringUtils.isPhone(phone)) {
                    phone = "0" + phone;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(NewsActivity.this, getResources().getString(R.string.msg_no_phone));
            }

        }

        @JavascriptInterface
        public void goNavi(double lng, double lat) {
            Intent intent = new Intent(NewsActivity.this,
                    RouteActivity.class);
            intent.putExtra("lng", lng);
            intent.putExtra("lat", lat);
            startActivity(intent);
        }


        @JavascriptInterface
        public void getDetail(String json) {
            if (bean != null) {
                Intent intent = new Intent(NewsActivity.this, HallDetailActivity.class);
                intent.putExtra("id", json);
                intent.putExtra("shareurl", shareUrl);
                intent.putExtra("content", content);
                intent.putExtra("type", "gov");
                startActivity(intent);
            }

        }
    }


}
