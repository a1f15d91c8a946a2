/*
 * Collects the key names for stored user data: identity, login, city and location, push settings,
 * the access token and its expiry, scroll positions and update flags. Every field is a final
 * String except ChannelName, a mutable static shared by all code in the process. Keys match as
 * exact, case-sensitive text, so two constants with the same text would address the same entry.
 */
package com.caldanor.huhehaote.base.constants;

public class UserInfoConstant {


    /**
     * isFirst here and ISFIRST below differ only in case, so they are two separate keys.
     */
    public final static String USERINFO_SHREDPREFERENCE_FIRST="isFirst";

    public static final String IS_FIRST = "ISFIRST";


    public final static String USER_IDCARD="user_idcard";

    public final static String USERINFO_SHREDPREFERENCE="userInfo";


    public static final String CUSTOBJECT="CUSTOBJECT";

    public final static String BANNER_NEWS="banner_news";

    public final static String BANNER_REGION_ID="banner_region_id";

    /**
     * Not final, so any code can reassign it and later reads get the new value. Unlike the keys
     * here, it is not copied into callers when they compile.
     */
    public static String ChannelName = "";

    public static final String JPUSHREGISTERID = "jpushregisterid";

    public final static String NEWS_READ_SHRAREDPREFERCE="readNews";

    public final static String COMMIT_UPDATE_FLAG="commit_update_flag"; // 用于更新公示时间

    public final static String CONSULT_UPDATE_FLAG="consult_update_flag"; // 用于更新政务狗Fragement

    public final static String USER_BOTTOM_COUNT_UPDATE_FLAG="user_bottom_count_update_flag";


    /**
     * Its key text differs from CONSULT_UPDATE_FLAG, so setting one flag does not set the other.
     */
    public final static String CONSULT_UPDATE_FLAG_TWO="consult_update_flag_two"; // 用于更新政务狗Fragement


    /**
     * This _FRAGEMENT key and USER_SCROLLVIEW_POSTION are distinct texts, so each keeps its own
     * saved position.
     */
    public final static String USER_SCROLLVIEW_POSTION_FRAGEMENT="user_scroll_postion_fragement";

     public final static String GOV_SEARCH="gov_search";


    /**
     * 登录的SCOPE
     */
    public final static String LOGIN_SCOPE="scope";

    public static final String USER_SCROLLVIEW_POSTION = "user_scroll_postion";

    public static final String SEARCH_PHONE = "search_phone";

    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";

    /**
     * 登录类型，手机号。邮箱
     */
    public final static String LOGIN_TYPE = "login_type";

    public final static String LOGIN_PHONE = "phone";

    /*
     * 个人身份信息
     */
    public final static String USERTYPE = "UserType";//1、个人，2、法人,3个体
    public final static String USERID = "UserId";//UserId
    public final static String NICKNAME = "NickName";//UserName
    public final static String REALNAME = "RealName";//真实姓名
    public final static String USERCARD = "UserCard";//证件号


    /**
     * CITY_CODE and CITY_NAME are separate keys from the _choice pair, so, per the comments, the
     * city sent in requests and the city the user switched to can be kept apart.
     */
    public final static String CITY_CODE = "city";

    public final static String CITY_NAME = "cityName";  // 这个是用于接口请求的 厦门市 呼和浩特市


    public final static String CITY_CODE_CHOICE = "city_choice";

    public final static String CITY_NAME_CHOICE = "cityName_choice"; // 这个是用于切换 xiaoxiang  huhehaote


    public final static String CITY_ADDRESS = "address";

    public final static String SEX = "Sex";//性别 0男、1女

    /**
     * 用户定位的经纬度信息
     */
    public final static String USERINFO_LNG = "lng";
    public final static String USERINFO_LAT = "lat";

    public final static String USERINFO_PUSH_TOKEN = "push_token";

    public final static String FILESIZE="filesize";

    public final static String ISOPENGPS="ISOPENGPS";

    public final static String SHOWPOSITION="showPosition";

    public final static String DEVICETOKEN = "deviceToken";


    /**
     * 用户登陆或者未登陆的userId
     */
    public final static String ISLOGIN = "isLogin";

    //手机版本号
    public final static String BUILD = "build";


    /**
     * 刷新时间
     */
    public final static String REFRETIME = "refreshTime";
    //最新的上传时间
    public final static String SERVERTIME = "servertime";

    /**
     * 推送设置
     */
    public final static String PUSH_TOKEN_RECEIVE = "isPushReceive"; // 接收推送
    public final static String PUSH_TOKEN_VOICE = "pushtokenvoice"; // 推送的声音
    public final static String PUSH_TOKEN_VIBRATION = "pushtokenvibration"; // 推送的震动


    /**
     * accessToken_key
     */
    public final static String ACCESS_TOKEN="accessToken";

    /**
     * Stored under a separate key from accessToken, so the token and its expiry must be written
     * together to stay consistent.
     */
    public final static String ACCESS_TOKEN_EXPIRES="access_token_expires_time"; // accessToken 的有效期

    // 评论咨询
    public final static String COMMENID="commentid";
    public final static String COMMENTTEXT="commenttext";

}
