/*
 * Runs a home screen with three tabs, each a fragment created on first use and swapped by hiding
 * the others, driven by a RadioGroup whose checked button sets showPosition to 1, 2 or 3.
 * showPosition is the shared state: it is saved to the bundle and to the application object,
 * restored in onRestoreInstanceState and onResume, and decides which fragment receives the city
 * name. On creation it starts an AMap location client; a successful fix stores coordinates and
 * city values on the application object, stops the client and may offer a city-change popup, while
 * GPS being off schedules a delayed prompt through mHandler. One popup listener serves both
 * prompts, told apart by popType, and the GPS prompt opens system location settings with request
 * code 0, which onActivityResult answers by locating again. It also holds helpers that check for a
 * newer APK to install or download, fetch the open-city list and log a city-code request.
 */
package com.caldanor.huhehaote.main.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.activity.BaseFragmentActivity;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.net.MyOkHttpUtils;
import com.caldanor.huhehaote.base.net.NetUtils;
import com.caldanor.huhehaote.base.paser.FastJsonUtils;
import com.caldanor.huhehaote.base.update.CommonDialog;
import com.caldanor.huhehaote.base.utils.CommomUtils;
import com.caldanor.huhehaote.base.utils.EncryptUtil;
import com.caldanor.huhehaote.base.utils.ToastUtil;
import com.caldanor.huhehaote.main.common.util.CityProgressDialog;
import com.caldanor.huhehaote.main.government.bean.CityBean;
import com.caldanor.huhehaote.main.government.fragment.HomeDynamicNewPageFragment;
import com.caldanor.huhehaote.main.hall.fragment.HomePageHallFragment;
import com.caldanor.huhehaote.main.user.ClearpoupWindows;
import com.caldanor.huhehaote.main.user.fragment.HomePageUserLoginFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MainActivity extends BaseFragmentActivity implements AMapLocationListener, LocationSource {
    /**
     * Tab index: 1, 2 and 3 select the three fragments below; 0 means no tab chosen yet, in which
     * case onResume falls back to the copy kept on the application object and showFragemnt shows
     * nothing.
     */
    private int showPosition = 0;                                                                   // 当前fragment唯一标识
    public HomeDynamicNewPageFragment homeDynamicNewPageFragment;                                          // 政务
    private HomePageHallFragment homePageHallFragment;                                                       // 服务
    private HomePageUserLoginFragment homePageUserLoginFragment;                                                       // 我
    private RadioGroup home_page_radiogroup;
    private RadioButton home_page_gov;
    private RadioButton home_page_hall;
    private RadioButton home_page_my;
    private FrameLayout fragment_content;
    private SystemBarTintManager tintManager;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Root child of the content frame; its visible display frame and its root view height drive
     * the keyboard check in possiblyResizeChildOfContent.
     */
    private View mChildOfContent;
    /**
     * Last visible height seen; it starts at 0, so the first layout pass always runs the keyboard
     * check.
     */
    private int usableHeightPrevious;
    /**
     * 定位请求发起监听
     */
    private LocationSource.OnLocationChangedListener mListener;
    // 定位客户端
    private AMapLocationClient mlocationClient;
    // 定位请求客户端
    private AMapLocationClientOption mLocationOption;
    /**
     * Filled only on a successful fix, and then with the default city from resources rather than
     * from the fix itself; showChangeCityPop treats empty as not located.
     */
    private String cityNameLocation = "";// 当前定位城市
    private String cityCodeLocation = "";// 当前定位城市编码
    private AppUpdate app;
    private CityProgressDialog dialog;// 请稍后弹框

    /**
     * Which popup itemsOnClick is answering: -1 none, 0 the GPS prompt from mHandler, 1 the
     * city-change prompt from showChangeCityPop; either button resets it to -1.
     */
    private int popType = -1;
    /**
     * Holds the popup shown last, so itemsOnClick dismisses whichever of the two prompts is
     * current.
     */
    private ClearpoupWindows clearpoupWindows;// 对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getApplicationContext();
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (savedInstanceState != null) {// 如果Activity被回收，自动保存了自身状态数据，将其取出。
            showPosition = savedInstanceState.getInt("position");
        }
        setContentView(R.layout.layout_home_page);


        // bindViews attaches the tab listener, so it must run before performClick. The click
        // checks the first button if it is not already checked, which sets showPosition to 1 and
        // shows that fragment. This overrides any value read from the bundle above until
        // onRestoreInstanceState restores it again.
        bindViews();
        home_page_gov.performClick();// 初始化显示首页
        //判断终端软键盘状态
        mChildOfContent = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        // Runs on every layout pass of the content view, which is how the keyboard opening or
        // closing is noticed.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

        // true lets startLocation schedule the GPS prompt; the restarts after returning from
        // settings and after cancelling the prompt pass false, so the prompt is not repeated.
        startLocation(true);


    }

    @SuppressWarnings("deprecation")
    @Override
    public void initWindow() {
        // Below KitKat the status bar is left as it is; from KitKat on it becomes translucent, its
        // tint is set to the transparent color and the tint view is switched on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            tintManager = new SystemBarTintManager(this);
            // 设置状态栏颜色
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.transparent));

            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    /**
     * 键盘弹出的处理方法
     */
    private void possiblyResizeChildOfContent() {
        // Acts only when the visible height has changed since the last pass. If the root height
        // minus the visible height is more than a quarter of the root height, the keyboard counts
        // as open and the tab bar is hidden; otherwise the bar is shown. Example: root 1920 and
        // visible 1000 give 920 > 480, so the bar is hidden; visible 1850 gives 70, so the bar is
        // visible.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                home_page_radiogroup.setVisibility(View.GONE);
                // keyboard probably just became visible
            } else {
                home_page_radiogroup.setVisibility(View.VISIBLE);
                // keyboard probably just became hidden
            }

            // Recorded after the check, so repeated layout passes at the same height do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 获取手机的可视高度
     */
    private int computeUsableHeight() {
        // The visible frame excludes the area covered by the keyboard, so its height shrinks while
        // the keyboard is open.
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 如果重启Activity,取出保存的fragment的信息
        showPosition = savedInstanceState.getInt("position");
        // Redraws the saved tab at once; the bundle value replaces the 1 set by performClick in
        // onCreate.
        showFragemnt();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存当前显示的fragment信息
        outState.putInt("position", showPosition);
        // Also keeps the position on the application object, which onResume reads back when
        // showPosition is 0.
        MyApplication.get().setShowPosition(showPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the badge count kept on the application object each time the screen returns to
        // the foreground.
        MyApplication.get().setBadgeCount(0);
        // 0 means this instance has no tab chosen, so the position last saved on the application
        // object is used instead.
        if (showPosition == 0) {
            showPosition = MyApplication.get().getShowPosition();
        }
        showFragemnt();
        // showRadioButton checks the matching button. If that button was not checked yet, this
        // fires onCheckedChanged, which runs showFragemnt a second time with the same position.
        showRadioButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopLocation destroys and clears the client, so any later startLocation builds a new
        // one.
        stopLocation();
    }

    private void bindViews() {
        fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        home_page_radiogroup = (RadioGroup) findViewById(R.id.home_page_radiogroup);
        home_page_radiogroup.setOnCheckedChangeListener(onCheckedChangeListener);
        home_page_gov = (RadioButton) findViewById(R.id.home_page_gov);
        home_page_hall = (RadioButton) findViewById(R.id.home_page_hall);
        home_page_my = (RadioButton) findViewById(R.id.home_page_my);
    }

    /**
     * Hides every fragment created so far, then, in the same transaction, creates and adds the one
     * for showPosition if it is missing and shows it. The fragments are kept in fields, so each is
     * created once per activity instance and afterwards only hidden or shown. A position outside 1
     * to 3 leaves all of them hidden.
     */
    private void showFragemnt() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != homeDynamicNewPageFragment) {
            transaction.hide(homeDynamicNewPageFragment);
        }
        if (null != homePageHallFragment) {
            transaction.hide(homePageHallFragment);
        }
        if (null != homePageUserLoginFragment) {
            transaction.hide(homePageUserLoginFragment);
        }
        switch (showPosition) {
            case 1:
                // setSelected only changes this button's view state; it does not check the button
                // or fire the tab listener.
                home_page_gov.setSelected(true);
                if (null == homeDynamicNewPageFragment) {
                    homeDynamicNewPageFragment = new HomeDynamicNewPageFragment();
                    transaction.add(R.id.fragment_content, homeDynamicNewPageFragment);
                }
                transaction.show(homeDynamicNewPageFragment);
                break;
            case 2:
                home_page_hall.setSelected(true);
                if (null == homePageHallFragment) {
                    homePageHallFragment = new HomePageHallFragment();
                    transaction.add(R.id.fragment_content, homePageHallFragment);
                }
                transaction.show(homePageHallFragment);
                break;
            case 3:
                home_page_my.setSelected(true);
                if (null == homePageUserLoginFragment) {
                    homePageUserLoginFragment = new HomePageUserLoginFragment();
                    transaction.add(R.id.fragment_content, homePageUserLoginFragment);
                }
                transaction.show(homePageUserLoginFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss commits even after onSaveInstanceState, where commit would
        // throw. This matters because the method runs from onResume, onRestoreInstanceState and
        // the tab listener. A change made at that point is not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Checks the button that matches showPosition; positions outside 1 to 3 leave the group
     * unchanged.
     */
    private void showRadioButton() {
        switch (showPosition) {
            case 1:
                home_page_gov.setChecked(true);
                break;
            case 2:
                home_page_hall.setChecked(true);
                break;
            case 3:
                home_page_my.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * RadioGroup的监听器，显示 RadioButton 对应的 fragment
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to a position; an unknown id keeps the old position but
            // still redraws it.
            switch (checkedId) {
                case R.id.home_page_gov:
                    showPosition = 1;
                    break;
                case R.id.home_page_hall:
                    showPosition = 2;
                    break;
                case R.id.home_page_my:
                    // Choosing the third tab resets the scroll position stored on the application
                    // object.
                    MyApplication.get().setUserScrollviewPostion(0);
                    showPosition = 3;
                    break;
                default:
                    break;
            }
            showFragemnt();
        }
    };

    /**
     * Time of the last back press that showed the exit toast; it is 0 at start, so the first such
     * press always shows the toast.
     */
    private long exitTime = 0;

    /**
     * A back press has three outcomes. If the first fragment is hidden, its tab is clicked. If it
     * is visible and its left topbar view carries tag 1, the fragment's onHiddenChanged(true) is
     * called and the activity stays. Otherwise two presses within 2000 ms exit: a press at 10000
     * ms shows the toast, one at 11500 ms (gap 1500) exits, and one at 12500 ms (gap 2500) shows
     * the toast again.
     */
    public void onBackPressed() {
        // The tag must be a non-null Integer for this unboxing cast, and it is read before any of
        // the visibility checks.
        int tag = (Integer) homeDynamicNewPageFragment.tv_fragment_topbar_left.getTag();
        if(!homeDynamicNewPageFragment.isVisible()){
            home_page_gov.performClick();
        }else if(tag == 1&&homeDynamicNewPageFragment.isVisible()){
            homeDynamicNewPageFragment.onHiddenChanged(true);
        }else {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShortToast(this, getString(R.string.exit_msg));
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
                // 退出时停止下载apk服务
                Intent intent = new Intent();
                intent.setAction("com.caldanor.weihai.main.common.downLoadService");
                intent.setPackage(getPackageName());
                stopService(intent);
                finish();
                MyApplication.get().destroy();
            }
        }


    }

    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        if (null != homePageHallFragment) {
            transaction.hide(homePageHallFragment);
        }
        if (homeDynamicNewPageFragment != null) {
            transaction.hide(homeDynamicNewPageFragment);
        }
        if (null != homePageUserLoginFragment) {
            transaction.hide(homePageUserLoginFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to the third fragment when it exists.
        if (homePageUserLoginFragment != null) {
            homePageUserLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 0 is the location settings screen opened from the GPS prompt; locating
        // again with isShow false keeps the prompt from returning.
        if (requestCode == 0) {
            startLocation(false);
        }


    }

    // ---------------------------------以下定位相关-------------------------------------------------------//
    /**
     * @描述：开始定位
     */
    private void startLocation(boolean isShow) {
        // The client is created only when none exists. stopLocation clears it after each fix or
        // pause, so this usually builds a fresh client with this activity as listener and high
        // accuracy mode.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        // 发起定位请求，定位成功或页面暂停时调用stopLocation()停止
        mlocationClient.startLocation();
        // The prompt needs GPS off, isShow true and the no-remind flag unset. It is posted to
        // mHandler as message 0 after 3000 ms, and onDestroy removes it if it is still pending.
        if (!CommomUtils.isOPenGPS(this) && isShow) {
            // 未开启GPS且未设置不再提醒时，延迟提示开启定位
            if (!MyApplication.get().getisRemindOpengps()) {
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Two chained requests. A GET returns a string, and EncryptUtil.encryptToken combines it with
     * the stored access token. The result is sent as access_token, with validation 1, to the
     * city-list address. Errors from either request are ignored.
     */
    private void getCityList() {
        OkHttpUtils
                .get()
                .url("http://gov-service.example/hs/c/api.inlcity/getDateTime")
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e) {

                    }


                    @Override
                    public void onResponse(String response) {

                        String encryptToke = null;
                        try {
                            // If encryption throws, the trace is printed and encryptToke stays
                            // null, and that null is then put into the parameters.
                            encryptToke = EncryptUtil.encryptToken(MyApplication.get().getAccessToken(),response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String listUrl = "https://gov-service.example/hs/c/api.inlcity/getWebSite";


                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("validation","1");
                        params.put("access_token",encryptToke);

                        new MyOkHttpUtils(false, MainActivity.this, listUrl, params) {
                            @Override
                            public void onIcityError(Call call, Exception e) {
                            }

                            @Override
                            public void onIcityResponse(int resultCode, String response) {
                                // Only the success code is handled. The parsed list is stored on
                                // the application object only when it is non-null and non-empty;
                                // otherwise the list already stored is left untouched.
                                switch (resultCode) {
                                    case Constants.ResponStatus.RESPONSE_SUCCESS:
                                        MyApplication.get().logUtil.e(response);
                                        CityBean bean = FastJsonUtils.getObject(response, CityBean.class);
                                        HashMap<String, ArrayList<CityBean.DataBean>> childs = new HashMap<String, ArrayList<CityBean.DataBean>>();
                                        // 保存开通城市列表
                                        if (bean.getData() != null && bean.getData().size() > 0) {
                                            MyApplication.get().setOpenCityList((ArrayList<CityBean.DataBean>) bean.getData());// 全局保存
                                            childs.put("open", (ArrayList<CityBean.DataBean>) bean.getData());// 开通城市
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
     * @描述：停止定位
     */
    private void stopLocation() {
        // Stops and destroys the client, then clears the field so the next startLocation starts
        // over; a second call only sets the field to null again.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // A non-null location with error code 0 counts as a fix. The map listener gets the
            // location, and coordinates and address go to the application object. City name and
            // code, however, come from the default resources. The client is stopped before
            // showChangeCityPop runs.
            if (location.getErrorCode() == 0) {
                if (mListener != null) {
                    mListener.onLocationChanged(location);// 显示系统小蓝点
                }

                cityNameLocation = getString(R.string.default_city);
                cityCodeLocation = getString(R.string.default_citycode);
                MyApplication.get().setUserinfoLat((float) location.getLatitude());
                MyApplication.get().setUserinfoLng((float) location.getLongitude());
                MyApplication.get().setCityName(cityNameLocation);
                MyApplication.get().setCityCode(cityCodeLocation);
                MyApplication.get().setAddress(location.getAddress());

                stopLocation();// 定位成功后停止定位
                showChangeCityPop();
            } else {
                // 如果不能定位成功，就直接用默认的经纬度和城市
                MyApplication.get().setUserinfoLat(Float.parseFloat(this.getString(R.string.default_lat)));
                // Like the latitude above, the default longitude is parsed from a resource string
                // with Float.parseFloat, so it must be numeric text.
                MyApplication.get().setUserinfoLng(Float.parseFloat(this.getString(R.string.default_lng)));
                // On this failure path the chosen city falls back to the stored city and is shown
                // in the topbar, and the client is not stopped.
                MyApplication.get().setChoiceCityCode(MyApplication.get().getCityCode());
                MyApplication.get().setChoiceCityName(MyApplication.get().getCityName());
                setTopbarCityName(MyApplication.get().getCityName());
            }
        } else {
            // A null location leaves the coordinates as they were and only resets the chosen city
            // to the stored one.
            MyApplication.get().setChoiceCityCode(MyApplication.get().getCityCode());
            MyApplication.get().setChoiceCityName(MyApplication.get().getCityName());
            setTopbarCityName(MyApplication.get().getCityName());
        }
    }// onLocationChanged

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Set by a map when it uses this activity as its location source; while mListener is null,
        // fixes are not passed on to any map.
        mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    // ---------------------------------以上定位相关结束-----------------------------------------------------//

    @Override
    protected void onDestroy() {
        // Drops the pending GPS prompt so it cannot try to show a popup after the activity is
        // gone.
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    // 获取版本号
    private int getVersionCode(Context context) {
        // Returns the versionCode of the package named below, or 0 when that package is not
        // installed.
        int versionCode = 0;
        try {
            // 获取软件版本信息
            versionCode = context.getPackageManager().getPackageInfo("com.caldanor.weihai", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Update check. The response is parsed as JSON, and without an error object it becomes an
     * AppUpdate. A server build number higher than the installed versionCode leads either to an
     * install dialog or to starting the download service.
     */
    private void getNetAppInfo() {

        // URL
        final String url = "https://gov-service.example/hs//app/version?os=android";
        new MyOkHttpUtils(true, this, url, null) {
            @Override
            public void onIcityResponse(int resultCode, String response) {

                JSONObject jsonObject = JSON.parseObject(response);
                if (jsonObject != null) {
                    JSONObject object = (JSONObject) jsonObject.get("error");
                    if (object == null) {
                        app = FastJsonUtils.getObject(response, AppUpdate.class);
                        int localVersionCode = getVersionV();
                        int netVersionCode = 0;
                        try {
                            // A build number that is not an integer leaves netVersionCode at 0, so
                            // no update is found. For example, local 12 and server 15 passes the
                            // check, while server text abc does not.
                            netVersionCode = Integer.parseInt("" + app.getBuildNo());
                        } catch (Exception e) {
                        }

                        // 如果服务器版本号更高,判断sd卡上是否存在下载文件
                        if (app != null && netVersionCode > localVersionCode) {
                            // The APK name is the last path segment of the download URL, so a URL
                            // ending in /files/app-15.apk gives app-15.apk.
                            String[] urlArray = app.getUrl().split("/");
                            String apkName = urlArray[urlArray.length - 1];
                            MyApplication.get().logUtil.d("app version apkName=" + apkName);
                            app.setApkName(apkName);
                            File apkFile = new File(Constants.APK_PATH + apkName);// 通过路径名创建一个文件实例
                            MyApplication.get().logUtil.d("app version APK_PATH=" + Constants.APK_PATH + apkName);
                            MyApplication.get().logUtil.d("app version updateSize=" + MyApplication.get().getFileSize());
                            // 判断文件是否存在
                            if (apkFile.exists() && (apkFile.length() == MyApplication.get().getFileSize())) {// 有本地新版本文件,弹框提示安装
                                MyApplication.get().logUtil.d("app version 本地存在apk包 文件大小 是否一致");
                                final CommonDialog dialog = new CommonDialog(MainActivity.this, false);
                                dialog.setTitle(getString(R.string.update_newversion) + app.getVersion() + " build " + app.getBuildNo());
                                dialog.setMessage(app.getNote());
                                dialog.setSubmitButton(getString(R.string.install_go), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Installing is handed to DownLoadBroadcast, which
                                        // receives the AppUpdate as the app extra.
                                        Intent clickIntent = new Intent(MainActivity.this, DownLoadBroadcast.class);
                                        clickIntent.putExtra("app", app);
                                        sendBroadcast(clickIntent);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setCancelButton(getString(R.string.bt_cancle), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                MyApplication.get().logUtil.d("app version 本地无apk包");
                                // Without a ready file, the download service is started only when
                                // a network is available and Wi-Fi is enabled; otherwise nothing
                                // happens.
                                if (NetUtils.isNetworkAvailable(MainActivity.this) && NetUtils.isWifiEnabled(MainActivity.this)) {
                                    MyApplication.get().logUtil.d("app version 当前网络环境为wifi");
                                    Intent intent = new Intent();
                                    intent.putExtra("app", app);
                                    intent.setAction("com.caldanor.weihai.main.common.downLoadService");
                                    intent.setPackage(getPackageName());
                                    startService(intent);

                                }// if
                            }// inner else

                        }// outer if
                    } else {
                        // An error object in the response shows its error text and closes this
                        // activity.
                        ToastUtil.showShortToast(MainActivity.this, object.getString("error"));
                        MainActivity.this.finish();
                    }
                }
            }

            @Override
            public void onIcityError(Call call, Exception e) {

            }
        };
    }

    /**
     * 获取当前应用的版本号
     */
    public int getVersionV() {
        // Returns this package's own versionCode. Any failure gives 0, which makes every positive
        // server build count as newer.
        int i = 0;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            i = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;

    }

    private void showChangeCityPop() {
        if (!"".equals(cityNameLocation) && "".equals(MyApplication.get().getChoiceCityName())) {// 如果定位成功，并且之前没有保存过定位城市，就将定位城市赋值给保存城市
            MyApplication.get().setChoiceCityCode(cityCodeLocation);
            MyApplication.get().setChoiceCityName(cityNameLocation);
            setTopbarCityName(cityNameLocation);
        } else if (!"".equals(cityNameLocation) && !cityNameLocation.equals(MyApplication.get().getChoiceCityName()) && MyApplication.get().getLocalIsOpen(cityNameLocation)) {// 保存过
            // The second case needs a located city that differs from the chosen one and that
            // getLocalIsOpen accepts. It opens the city-change popup with popType 1, and the
            // choice changes only if the user confirms. In every other case nothing happens.
            popType = 1;
            clearpoupWindows = new ClearpoupWindows(MainActivity.this, itemsOnClick, getString(R.string.main_change_city_msg, cityNameLocation, cityNameLocation));
            clearpoupWindows.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
        }
    }

    private void setTopbarCityName(String cityNameLocation) {
        // The name reaches the topbar only while the first tab is the current position; on other
        // tabs it is dropped.
        switch (showPosition) {
            case 1:
                if (homeDynamicNewPageFragment != null) {
                    homeDynamicNewPageFragment.setTopbarCityName(cityNameLocation);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Message 0, posted by startLocation, opens the GPS prompt with the checkbox listener; a
     * failure while creating or showing the popup is printed and ignored. Other messages are
     * ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    popType = 0;
                    try {
                        // 实例化ClearpoupWindows
                        clearpoupWindows = new ClearpoupWindows(MainActivity.this, itemsOnClick, MainActivity.this.getString(R.string.gps_hint), myCheckChange);
                        // 显示窗口
                        clearpoupWindows.showAtLocation((View) MainActivity.this.findViewById(R.id.ll_main), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by both popups; popType says which popup the pressed button belongs to.
            switch (v.getId()) {
                case R.id.tv_clear_ok:
                    clearpoupWindows.dismiss();
                    if (popType == 1) {
                        // 1.定位城市
                        MyApplication.get().setChoiceCityCode(cityCodeLocation);
                        MyApplication.get().setChoiceCityName(cityNameLocation);
                        setTopbarCityName(cityNameLocation);
                    } else if (popType == 0) {
                        // 2.开启定位
                        MyApplication.get().setisRemindOpengps(isCheck);
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0); // 设置完成后返回时重新定位
                    }
                    popType = -1;
                    break;
                case R.id.tv_clear_cancel:
                    clearpoupWindows.dismiss();
                    // Cancelling the GPS prompt still saves the checkbox and locates again without
                    // the prompt; cancelling the city prompt only dismisses it.
                    if (popType == 0) {
                        MyApplication.get().setisRemindOpengps(isCheck);
                        startLocation(false);
                    }
                    popType = -1;

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * CheckBox选中状态监听器
     */
    boolean isCheck = false;
    /**
     * Copies the cb_web checkbox of the GPS prompt into isCheck, which either button of that popup
     * then saves as the no-remind flag.
     */
    private CompoundButton.OnCheckedChangeListener myCheckChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_web:
                    isCheck = isChecked;
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Static, so it can run with any context. The response is only logged, since the switch has no
     * case but default, and errors are printed and logged.
     */
    public static void doCityCode(final Context context) {

        final String url = "https://gov-service.example/hs/cust/getCurrentCityCode";
        MyApplication.get().logUtil.d("  doCityCode url=" + url);


        new MyOkHttpUtils(true, context, url, null) {

            @Override
            public void onIcityResponse(int resultCode, String response) {
                MyApplication.get().logUtil.d("doCityCode response=" + response);
                switch (resultCode) {
                    default:
                        break;
                }

            }

            @Override
            public void onIcityError(Call call, Exception e) {
                e.printStackTrace();
                MyApplication.get().logUtil.d("  doCityCode Exception=" + e.getMessage());
            }
        };

    }
}
