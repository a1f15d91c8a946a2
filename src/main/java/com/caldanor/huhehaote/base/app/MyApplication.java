package com.caldanor.huhehaote.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.caldanor.huhehaote.base.constants.UserInfoConstant;
import com.caldanor.huhehaote.base.utils.DeviceInfo;
import com.caldanor.huhehaote.main.common.bean.IcityBean;
import com.caldanor.huhehaote.main.common.MainActivity;
import com.caldanor.huhehaote.main.common.NewsActivity;
import com.caldanor.huhehaote.main.government.GovConsultPageFragmentActivity;
import com.caldanor.huhehaote.main.government.MatterListActivity;
import com.caldanor.huhehaote.main.government.bean.HomeAppBean;
import com.caldanor.huhehaote.main.government.bean.HomeValue;
import com.caldanor.huhehaote.main.government.whactivity.OnLineDealActivity;
import com.caldanor.huhehaote.main.government.whactivity.WHh5Activity;
import com.caldanor.huhehaote.main.life.fragment.HyAppActivity;
import com.jaltato.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：用户信息、token、城市等保存在 SharedPreferences 中（键见 UserInfoConstant）
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public LogUtil logUtil;
    private SharedPreferences sp;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences(UserInfoConstant.USERINFO_SHREDPREFERENCE, Context.MODE_PRIVATE);
        logUtil = new LogUtil(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
                activities.add(a);
            }

            @Override
            public void onActivityStarted(Activity a) {

            }

            @Override
            public void onActivityResumed(Activity a) {

            }

            @Override
            public void onActivityPaused(Activity a) {

            }

            @Override
            public void onActivityStopped(Activity a) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {

            }

            @Override
            public void onActivityDestroyed(Activity a) {
                activities.remove(a);
            }
        });
    }

    /**
     * 退出应用：关闭所有界面
     */
    public void destroy() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    private String str(String key, String def) {
        return sp.getString(key, def);
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor e = sp.edit();
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else {
            e.putString(key, value == null ? null : value.toString());
        }
        e.apply();
    }

    // ---------------- token ----------------
    public String getAccessToken() {
        return str(UserInfoConstant.ACCESS_TOKEN, "");
    }

    public void setAccessToken(String token) {
        put(UserInfoConstant.ACCESS_TOKEN, token);
    }

    /**
     * expires: 有效秒数，保存为到期时间
     */
    public void setAccessTokenExpires(long expires) {
        put(UserInfoConstant.ACCESS_TOKEN_EXPIRES, System.currentTimeMillis() + expires * 1000);
    }

    public void setLoginScope(String scope) {
        put(UserInfoConstant.LOGIN_SCOPE, scope);
    }

    public boolean getIsLogin() {
        return sp.getBoolean(UserInfoConstant.ISLOGIN, false);
    }

    public void setIsLogin(boolean isLogin) {
        put(UserInfoConstant.ISLOGIN, isLogin);
    }

    public String getDeviceToken() {
        return DeviceInfo.getDEVICE_ID(this);
    }

    public String getRegisterid() {
        return str(UserInfoConstant.JPUSHREGISTERID, "");
    }

    // ---------------- version ----------------
    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public String getVersion() {
        return packageInfo().versionName;
    }

    public String getVersionNum() {
        return packageInfo().versionName;
    }

    public String getVersionBuild() {
        return String.valueOf(packageInfo().versionCode);
    }

    public int getLocalBuild() {
        return sp.getInt(UserInfoConstant.BUILD, 0);
    }

    public void setLocalBuild(int build) {
        put(UserInfoConstant.BUILD, build);
    }

    public void setIsFirst(boolean isFirst) {
        put(UserInfoConstant.IS_FIRST, isFirst);
    }

    public long getFileSize() {
        return sp.getLong(UserInfoConstant.FILESIZE, 0);
    }

    public void setFileSize(long size) {
        put(UserInfoConstant.FILESIZE, size);
    }

    // ---------------- city and location ----------------
    public String getCityCode() {
        return str(UserInfoConstant.CITY_CODE, "");
    }

    public void setCityCode(String code) {
        put(UserInfoConstant.CITY_CODE, code);
    }

    public String getCityName() {
        return str(UserInfoConstant.CITY_NAME, "");
    }

    public void setCityName(String name) {
        put(UserInfoConstant.CITY_NAME, name);
    }

    public String getChoiceCityCode() {
        return str(UserInfoConstant.CITY_CODE_CHOICE, "");
    }

    public void setChoiceCityCode(String code) {
        put(UserInfoConstant.CITY_CODE_CHOICE, code);
    }

    public String getChoiceCityName() {
        return str(UserInfoConstant.CITY_NAME_CHOICE, "");
    }

    public void setChoiceCityName(String name) {
        put(UserInfoConstant.CITY_NAME_CHOICE, name);
    }

    public float getUserinfoLat() {
        return sp.getFloat(UserInfoConstant.USERINFO_LAT, 0);
    }

    public void setUserinfoLat(float lat) {
        put(UserInfoConstant.USERINFO_LAT, lat);
    }

    public float getUserinfoLng() {
        return sp.getFloat(UserInfoConstant.USERINFO_LNG, 0);
    }

    public void setUserinfoLng(float lng) {
        put(UserInfoConstant.USERINFO_LNG, lng);
    }

    public void setAddress(String address) {
        put(UserInfoConstant.CITY_ADDRESS, address);
    }

    public boolean getisRemindOpengps() {
        return sp.getBoolean(UserInfoConstant.ISOPENGPS, false);
    }

    public void setisRemindOpengps(boolean remind) {
        put(UserInfoConstant.ISOPENGPS, remind);
    }

    public String getBannerRegionId() {
        return str(UserInfoConstant.BANNER_REGION_ID, "");
    }

    public void setBannerRegionId(String id) {
        put(UserInfoConstant.BANNER_REGION_ID, id);
    }

    public void setBannerNews(String news) {
        put(UserInfoConstant.BANNER_NEWS, news);
    }

    /**
     * 开通城市：保存各城市的 title
     */
    public void setOpenCityList(ArrayList list) {
        put("openCityList", fields(list, "title"));
    }

    public List<String> getOpenCityList() {
        return JSON.parseArray(str("openCityList", "[]"), String.class);
    }

    /**
     * 开通城市：保存各城市的 webRegion
     */
    public void setOpenCityListCode(ArrayList list) {
        put("openCityListCode", fields(list, "webRegion"));
    }

    public List<String> getOpenCityListCode() {
        return JSON.parseArray(str("openCityListCode", "[]"), String.class);
    }

    public boolean getLocalIsOpen(String cityName) {
        return getOpenCityList().contains(cityName);
    }

    private static String fields(ArrayList list, String field) {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(JSON.toJSONString(list))) {
            out.add(((JSONObject) o).getString(field));
        }
        return out.toJSONString();
    }

    // ---------------- user ----------------
    public String getUserId_2() {
        return str(UserInfoConstant.USERID, "");
    }

    public void setUserId(String id) {
        put(UserInfoConstant.USERID, id);
    }

    public String getNickName() {
        return str(UserInfoConstant.NICKNAME, "");
    }

    public void setNickName(String name) {
        put(UserInfoConstant.NICKNAME, name);
    }

    public String getRealName() {
        return str(UserInfoConstant.REALNAME, "");
    }

    public void setRealName(String name) {
        put(UserInfoConstant.REALNAME, name);
    }

    public String getUserInfoName() {
        return getRealName();
    }

    public String getUserCard() {
        return str(UserInfoConstant.USERCARD, "");
    }

    public void setUserCard(String card) {
        put(UserInfoConstant.USERCARD, card);
    }

    public String getUserInfoIdCard() {
        return getUserCard();
    }

    public String getLoginPhone() {
        return str(UserInfoConstant.LOGIN_PHONE, "");
    }

    public String getLoginPhoneNum() {
        return getLoginPhone();
    }

    public String getUserInfoPhone() {
        return getLoginPhone();
    }

    public void setLoginPhone(String phone) {
        put(UserInfoConstant.LOGIN_PHONE, phone);
    }

    public void setUserType(String type) {
        put(UserInfoConstant.USERTYPE, type);
    }

    public void setSex(String sex) {
        put(UserInfoConstant.SEX, sex);
    }

    public void saveCustObject(String cust) {
        put(UserInfoConstant.CUSTOBJECT, cust);
    }

    public String getCustObject() {
        return str(UserInfoConstant.CUSTOBJECT, "");
    }

    public String getRefreshTime() {
        return str(UserInfoConstant.REFRETIME, "");
    }

    // ---------------- ui state ----------------
    public int getShowPosition() {
        return sp.getInt(UserInfoConstant.SHOWPOSITION, 0);
    }

    public void setShowPosition(int position) {
        put(UserInfoConstant.SHOWPOSITION, position);
    }

    public void setUserScrollviewPostion(int y) {
        put(UserInfoConstant.USER_SCROLLVIEW_POSTION, y);
    }

    public void setBadgeCount(int count) {
        put("badgeCount", count);
    }

    public void addBadgeCount() {
        setBadgeCount(sp.getInt("badgeCount", 0) + 1);
    }

    public boolean getGovSearch() {
        return sp.getBoolean(UserInfoConstant.GOV_SEARCH, true);
    }

    public void setGovSearch(boolean first) {
        put(UserInfoConstant.GOV_SEARCH, first);
    }

    public boolean getCommitUpdateFlag() {
        return sp.getBoolean(UserInfoConstant.COMMIT_UPDATE_FLAG, false);
    }

    public void setCommitUpdateFlag(boolean flag) {
        put(UserInfoConstant.COMMIT_UPDATE_FLAG, flag);
    }

    public void setConsultUpdateFlag(boolean flag) {
        put(UserInfoConstant.CONSULT_UPDATE_FLAG, flag);
    }

    public boolean getConsultUpdateFlagTwo() {
        return sp.getBoolean(UserInfoConstant.CONSULT_UPDATE_FLAG_TWO, false);
    }

    public void setConsultUpdateFlagTwo(boolean flag) {
        put(UserInfoConstant.CONSULT_UPDATE_FLAG_TWO, flag);
    }

    public boolean getUserBottomCountUpdateFlag(boolean def) {
        return sp.getBoolean(UserInfoConstant.USER_BOTTOM_COUNT_UPDATE_FLAG, def);
    }

    public void setUserBottomCountUpdateFlag(boolean flag) {
        put(UserInfoConstant.USER_BOTTOM_COUNT_UPDATE_FLAG, flag);
    }

    public void setCommentId(String id) {
        put(UserInfoConstant.COMMENID, id);
    }

    public void setCommentText(String text) {
        put(UserInfoConstant.COMMENTTEXT, text);
    }

    public String getCommentId() {
        return str(UserInfoConstant.COMMENID, "");
    }

    public String getCommentText() {
        return str(UserInfoConstant.COMMENTTEXT, "");
    }

    public ArrayList<String> getHistoryList() {
        return new ArrayList<>(JSON.parseArray(str("historyList", "[]"), String.class));
    }

    public void setHistoryList(ArrayList<String> list) {
        put("historyList", JSON.toJSONString(list));
    }

    // ---------------- router ----------------
    /**
     * 推送、消息、搜索条目的跳转：按 type 打开对应界面
     */
    public void clickEvent(IcityBean bean, Context context) {
        Intent intent = null;
        String type = bean.getType();
        if ("news".equals(type) || "hotNews".equals(type) || "gov".equals(type)) {
            intent = new Intent(context, NewsActivity.class);
            intent.putExtra("id", bean.getId() + "");
            intent.putExtra("type", type);
            intent.putExtra("loadUrl", bean.getGotoUrl());
        } else if ("web".equals(type)) {
            intent = new Intent(context, WHh5Activity.class);
            intent.putExtra("url", bean.getGotoUrl());
            intent.putExtra("common_h5_title", bean.getName());
        } else if ("app".equals(type)) {
            // 搜索到的应用：在应用页中打开
            intent = new Intent(context, HyAppActivity.class);
            intent.putExtra("url", bean.getGotoUrl());
            intent.putExtra("name", bean.getName());
        } else if ("launch".equals(type)) {
            intent = new Intent(context, MainActivity.class);
        } else if ("matters".equals(bean.getCode())) {
            // 政务模块按 code 打开：matters 主题事项列表，onlineDeal 在线办理，consult 咨询
            intent = new Intent(context, MatterListActivity.class);
            intent.putExtra("typeName", bean.getName());
        } else if ("onlineDeal".equals(bean.getCode())) {
            intent = new Intent(context, OnLineDealActivity.class);
            intent.putExtra("title", bean.getName());
        } else if ("consult".equals(bean.getCode())) {
            intent = new Intent(context, GovConsultPageFragmentActivity.class);
        }
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 首页模块格子的跳转：与推送、消息条目相同，按 type、code 打开
     */
    public void clickEvent(HomeValue value, Context context, String comefrom) {
        IcityBean bean = new IcityBean();
        bean.setId(value.getId());
        bean.setName(value.getName());
        bean.setType(value.getType());
        bean.setCode(value.getCode());
        bean.setGotoUrl(value.getGotoUrl());
        bean.setComefrom(comefrom);
        clickEvent(bean, context);
    }

    /**
     * 应用格子的跳转：与推送、消息条目相同，按 type、code 打开
     */
    public void clickEvent(HomeAppBean app, Context context, String comefrom) {
        IcityBean bean = new IcityBean();
        bean.setId(app.getId());
        bean.setName(app.getName());
        bean.setType(app.getType());
        bean.setCode(app.getCode());
        bean.setGotoUrl(app.getUrl());
        bean.setComefrom(comefrom);
        clickEvent(bean, context);
    }
}
