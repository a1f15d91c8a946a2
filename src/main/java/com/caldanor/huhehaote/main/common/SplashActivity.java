/*
 * Shows a splash image that fades in, then starts two server calls: one requests a fresh access
 * token and one checks the stored token. onCreate reads the launch intent first. It closes a
 * duplicate launcher start, reads deep-link JSON from "icity" scheme URIs and takes a Notice
 * extra. Only a successful token check reaches init, which routes to a notice target, a deep-link
 * target, an update landing or the plain main screen. Each failure path goes straight to
 * MainActivity. Both calls start asynchronously from the same callback, so checkToken sends
 * whatever access token is stored at that moment.
 */
package com.caldanor.huhehaote.main.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AccessTokenBean;
import com.caldanor.huhehaote.base.bean.AccessTokenResponse;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.bean.NewAccessTokenResponse;
import com.caldanor.huhehaote.base.bean.Notice;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.utils.DeviceInfo;
import com.caldanor.huhehaote.base.utils.StringUtils;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.bean.AdBean;
import com.caldanor.huhehaote.main.common.bean.CheckTokenBean;
import com.caldanor.huhehaote.main.common.bean.DeepLinkBean;
import com.caldanor.huhehaote.main.common.bean.IcityBean;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SplashActivity extends Activity {

    private ImageView splashImage;
    private AlphaAnimation alphaAnimation;
    /**
     * Starts as an empty Notice and is replaced only when the launch intent carries a Notice
     * extra; isNotice selects the first branch of init.
     */
    private Notice notice = new Notice();
    private boolean isNotice = false;
    /**
     * Becomes true only when the "data" query parameter parses to a non-null DeepLinkBean.
     */
    private boolean isDeepLink = false;
    private DeepLinkBean deepLinkBean;
    private AppUpdate app;
    /**
     * Holds the launch intent so the Notice extra can be read from it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.get().logUtil.d("scheme oncreate !");
        // When this activity is not the task root and was started as a launcher MAIN intent, the
        // app already has a task, so this instance finishes instead of showing a second splash
        // over it.
        if (!isTaskRoot()) {
            MyApplication.get().logUtil.d("scheme isTaskRoot !");
            Intent intent = getIntent();
            MyApplication.get().logUtil.d("scheme intent =  " + intent);
            if (intent != null) {
                String action = intent.getAction();
                MyApplication.get().logUtil.d("scheme intent action=  " + action);
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && // 查看该intent是否有category.LAUNCHER
                        Intent.ACTION_MAIN.equals(action)) { // 查看启动的action是否为MAIN
                    finish();
                    return;
                }
            }
        }
        else {
            MyApplication.get().logUtil.d("scheme  !this.isTaskRoot ");
        }
        MyApplication.get().logUtil.d("scheme begin");
        Intent intent = getIntent();
        MyApplication.get().logUtil.d("scheme intent =  " + intent);
        if (intent != null) {
            MyApplication.get().logUtil.d("scheme intent scheme=  " + intent.getScheme());
            String scheme = intent.getScheme();
            // For icity URIs the "data" query parameter carries JSON; a blank or unparseable value
            // leaves isDeepLink false and the normal route is used.
            if ("icity".equals(scheme)) {
                String dataString = intent.getData().getQueryParameter("data");
                MyApplication.get().logUtil.d("scheme dataString = " + dataString);
                if (!StringUtils.isBlank(dataString)) {
                    deepLinkBean = FastJsonUtils.getObject(dataString, DeepLinkBean.class);
                    isDeepLink = deepLinkBean != null;
                    MyApplication.get().logUtil.d("scheme deepLinkBean = " + deepLinkBean);
                }
            }
        }

        setContentView(R.layout.splash);

        splashImage = (ImageView) findViewById(R.id.splashImg);
        // Fades from 10% to full opacity over 1000 ms; the end of this animation is the only point
        // that moves the screen onward.
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        splashImage.setAnimation(alphaAnimation);
        intent = getIntent();
        // The extra key is the simple class name "Notice", so the sender must use the same key.
        if (intent != null && intent.hasExtra(Notice.class.getSimpleName())) {
            isNotice = true;
            notice = (Notice) intent.getExtras().get(Notice.class.getSimpleName());
        }
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // checkToken does not wait for makeAccessToken to finish, because both requests
                // are asynchronous.
                makeAccessToken();
                checkToken();
            }
        });
    }

    /**
     * 请求新的access_token，成功后保存
     */
    private void makeAccessToken() {
        // Posts device details as form parameters, with a 3000 ms limit each for write, connect
        // and read.
        String url = "https://gov-portal.example/hs/c/api.inlcity/makeAccessToken";
        String deviceToken = DeviceInfo.getDEVICE_ID(MyApplication.get());
        String pushToken = "android";
        String os = "android";

        String model = Build.MANUFACTURER+" "+Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = MyApplication.get().getVersion();

        OkHttpUtils.post().url(url)
                .addParams("deviceToken", deviceToken).addParams("os", os).addParams("pushToken", pushToken)
                .addParams("model", model)
                .addParams("osVersion", osVersion).addParams("appVersion", appVersion).build()
                .writeTimeOut(3000).connTimeOut(3000).readTimeOut(3000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        MyApplication.get().logUtil.e("makeAccessToken" + e.toString());
                        // Only a toast is shown here; navigation still depends on checkToken.
                        ToastUtil.showShortToast(SplashActivity.this, "创建token失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        MyApplication.get().logUtil.e("makeAccessToken response received");
                        AccessTokenBean accessTokenResponse = FastJsonUtils.getObject(response, AccessTokenBean.class);
                        // A null parse shows a toast; a state other than 1 is ignored without any
                        // message.
                        if (accessTokenResponse == null) {
                            ToastUtil.showShortToast(SplashActivity.this, "获取token失败!");
                        } else {
                            int state = accessTokenResponse.getState();
                            if (state == 1) {
                                // State 1 stores the new token in the application, where later
                                // requests read it.
                                MyApplication.get().setAccessToken(accessTokenResponse.getData().getAccess_token());
                                MyApplication.get().logUtil.e("makeAccessToken access_token saved");
                            }
                        }
                    }
                });
    }

    /**
     * The cancel button finishes the activity. The confirm button opens the system settings
     * (general settings above SDK 10, wireless settings otherwise) and then finishes.
     */
    private void netWorkNotDone() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.tv_hint))
                .setMessage(getString(R.string.common_error_server))
                .setNegativeButton(getString(R.string.bt_cancle), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SplashActivity.this.finish();
                    }
                }).setPositiveButton(getString(R.string.bt_sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (android.os.Build.VERSION.SDK_INT > 10) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        } else {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                        SplashActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Runs only after a successful token check. It picks the notice route first, then the deep
     * link, then the build comparison; each route ends by finishing this activity.
     */
    private void init() {
        if (!isNotice) {
            if (isDeepLink) {
                // The id stays 0 when NewsID is blank or not numeric: "42" gives 42, "12a" gives
                // 0.
                int id = 0;
                if (!StringUtils.isBlank(deepLinkBean.getNewsID())) {
                    try {
                        id = Integer.valueOf(deepLinkBean.getNewsID());
                    } catch (NumberFormatException e) {
                        id = 0;
                    }
                }
                Intent i1 = new Intent(this, MainActivity.class);
                // The two flags are separate bits, so adding them equals OR-ing them. The old task
                // is cleared so MainActivity is its root before clickEvent opens the target over
                // it.
                i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i1);

                IcityBean icityBean = new IcityBean();
                icityBean.setName(deepLinkBean.getTitle());
                icityBean.setGotoUrl(deepLinkBean.getGotoUrl());
                icityBean.setShareUrl(deepLinkBean.getShareUrl());
                icityBean.setCode(deepLinkBean.getCode());
                // Deep links are also tagged "notify", so clickEvent handles them like a push
                // notice.
                icityBean.setComefrom("notify");
                icityBean.setType(deepLinkBean.getType());
                icityBean.setIsShare(deepLinkBean.getIsShare());
                icityBean.setId(id);
                MyApplication.get().clickEvent(icityBean, this);

                finish();
            }
            else {
                // Server build "25" against local 24 opens MainActivity with isFirst "0" and
                // stores 25 locally; the next launch compares 25 to 25 and goes to getAd. A blank
                // server build counts as 0.
                int localBuild = MyApplication.get().getLocalBuild();
                int serverBuild = 0;
                if (!StringUtils.isBlank(MyApplication.get().getVersionBuild())) {
                    serverBuild = Integer.valueOf(MyApplication.get().getVersionBuild());
                }
                if (serverBuild > localBuild) {
                    Intent intent = new Intent(this, MainActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("isFirst", "0");
                    intent.putExtras(mBundle);
                    MyApplication.get().setLocalBuild(serverBuild);
                    startActivity(intent);
                    finish();
                }
                else {
                    getAd();
                }
            }
        }
        else {
            int id = 0;
            // A blank notice id leaves id at 0.
            if (!StringUtils.isBlank(notice.getValue().getId())) {
                id = Integer.valueOf(notice.getValue().getId());
            }

            // No task flags are added here, unlike the deep-link route.
            Intent i1 = new Intent(this, MainActivity.class);
            startActivity(i1);

            IcityBean icityBean = new IcityBean();
            icityBean.setId(id);
            icityBean.setType(notice.getOpen());
            icityBean.setComefrom("notify");
            icityBean.setCode(notice.getCode());
            icityBean.setIsShare(notice.getValue().getIsShare());
            icityBean.setShareUrl(notice.getValue().getShareUrl());
            icityBean.setName(notice.getValue().getTitle());
            icityBean.setGotoUrl(notice.getValue().getUrl());
            MyApplication.get().clickEvent(icityBean, this);

            finish();
        }
    }

    /**
     * All device and token fields are serialized by fastjson into one JSON string, sent under the
     * single form key "jsonTokens"; type is always "on".
     */
    private void checkToken() {
        String url = "https://gov-portal.example/hs/checkToken";

        CheckTokenBean mjsonTokens = new CheckTokenBean();
        mjsonTokens.setDeviceToken(MyApplication.get().getDeviceToken());
        mjsonTokens.setAccessToken(MyApplication.get().getAccessToken());
        mjsonTokens.setOs("android");
        mjsonTokens.setType("on");
        mjsonTokens.setPushToken(MyApplication.get().getRegisterid());
        mjsonTokens.setModel( android.os.Build.MANUFACTURER+" "
        + android.os.Build.MODEL);
        mjsonTokens.setOsVersion(android.os.Build.VERSION.RELEASE);
        mjsonTokens.setAppVersion(MyApplication.get().getVersionNum());

        String jsonStr = JSONObject.toJSONString(mjsonTokens);

        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("jsonTokens", jsonStr);

        new MyOkHttpUtils(false, true, this, url, mParams, false, true) {

            @Override
            public void onIcityError(Call call, Exception e) {
                e.printStackTrace();
                SplashActivity.this.gotoMain();
            }

            @Override
            public void onIcityResponse(int result, String response) {
                // Each listed failure status opens the main screen. A status not listed falls to
                // default and does nothing, so the splash stays shown.
                switch (result) {
                    case Constants.ResponStatus.RESPONSE_SERVER_ERROR:
                    case Constants.ResponStatus.RESPONSE_FAILURE:
                    case Constants.ResponStatus.RESPONSE_NULL:
                    case Constants.ResponStatus.RESPONSE_NET:
                    case Constants.ResponStatus.RESPONSE_ACCOUNT_ERROR:
                        SplashActivity.this.gotoMain();
                        break;
                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                        NewAccessTokenResponse bean = FastJsonUtils.getObject(response, NewAccessTokenResponse.class);

                        // Success requires state "1" and a non-empty result list; only the first
                        // result is used.
                        if ("1".equals(bean.getState())) {
                            if (bean.getResult() != null && bean.getResult().size() != 0) {
                                AccessTokenResponse accessTokenResponse = bean.getResult().get(0);
                                // Scope "guest" marks the user as logged out; any other scope,
                                // including null, marks them as logged in.
                                if ("guest".equals(accessTokenResponse.getScope())) {
                                    MyApplication.get().setIsLogin(false);
                                }
                                else {
                                    MyApplication.get().setIsLogin(true);
                                }
                                MyApplication.get().setAccessToken(accessTokenResponse.getAccess_token());
                                MyApplication.get().setLoginScope(accessTokenResponse.getScope());
                                MyApplication.get().setAccessTokenExpires(accessTokenResponse.getExpires_in());
                                // The notice and deep-link routes run only on this path; every
                                // fallback to gotoMain drops them.
                                SplashActivity.this.init();
                                // The return skips the gotoMain fallback below, which would
                                // otherwise start MainActivity a second time.
                                return;
                            }
                        }
                        SplashActivity.this.gotoMain();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name comes from title_loading; onPause ends the same page name so start and end
        // pair up.
        MobclickAgent.onPageStart(getString(R.string.title_loading)); //统计页面
        MobclickAgent.onResume(this);          //友盟统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.title_loading));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Goes straight to the main screen.
     */
    private void getAd() {
        gotoMain();
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so Back from MainActivity does not return to it.
        finish();
    }

    /**
     * Passes the AdBean as a Serializable under "adbean"; overridePendingTransition(0, 0) is
     * called before startActivity here.
     */
    private void gotoAD(AdBean bean) {
        Intent intent = new Intent(this, AdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("adbean", bean);
        intent.putExtras(bundle);
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }


}
