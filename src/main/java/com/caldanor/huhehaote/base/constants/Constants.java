/*
 * Gathers the app's shared constant values: switches, intent and preference key names, request and
 * result codes, storage paths, push and module type names, and server status codes. Grouped values
 * sit in nested interfaces, whose fields are implicitly public static final. The String and
 * primitive constants set from literals are compile-time constants, so callers copy the values in
 * when they compile and must be recompiled when one changes. The storage paths are the exception:
 * they are computed when the class loads.
 */
package com.caldanor.huhehaote.base.constants;

import android.os.Environment;

public class Constants {
    /**
     * Both switches are compile-time true, so any branch a caller guards with them is fixed when
     * that caller is compiled.
     */
    public static final boolean ISPRINT = true;

    public static final boolean IS_SHOW_GUIDE = true;

    /**
     * 推送过来的消息的type
     */
    public interface FLAG_TYPE {
        /**
         * These values are compared as text, and several repeat elsewhere in this class. NEWS
         * equals FINISH_NEWS, MSG_SHARE_TYPE_NEWS and MODULETYPE.NEWS, LIFE equals FINSH_LIFE, and
         * GOV equals FINSH_GOV and MSG_TYPE.GOV, so a bare value does not show which group it came
         * from.
         */
        String NONE = "none";
        String WEB = "web";
        String GOV = "gov";
        String LAUNCH = "launch";// 启动页
        String LIFE = "life";  //生活
        String OPERATION = "operation"; // 运营位

        String NEWS = "news"; // 首页广播

        String HOTNEWS = "hotNews"; // 首页热点新闻

        String APP = "app";
    }

    /**
     * 标记是哪里传递过来的数据
     */
    public interface FLAG_COMEFROM {
        String NOTIFY = "notify";// 通知拉去
        String MSGLIST = "msglist";// 通知列表
        String AD = "ad";// 广告
    }

    // 分享到微信好友
    public static final String url = "http://app.share-site.example";
    /**
     * url and url_noH5 hold the same address, and title and content hold the same text.
     */
    public static final String url_noH5 = "http://app.share-site.example";
    public static final String title = "123";
    public static final String content = "123";
    public static final String logoUrl = "http://gov-portal.example/hs/Image/Logo/logo.png";
    public static final String appName = "爱城市";

    public final static String SHARE_GOAL = "shareGoal";
    public final static String SHARE_STATE = "shareState";

    public final static String SHARE_TYPE = "shareType";
    public final static String SHARE_ISMODIFY = "isModify";

    public final static String MOBILE_PHONE = "mobilePhone";

    public final static String STRPHONE = "strPhone"; // 手机号码
    public final static String TIME_INFO = "time_info";
    public final static String TIME_LAST_TIME = "last_time";

    public static final String ISPWDSET = "isPwdSet";
    public final static String CONTENT_TITLE = "contentTitle";

    public final static String CONTENT_ID = "contentId";

    public final static String EXTRA_GOV_CATAGORY = "EXTRA_GOV_CATAGORY"; // 政务详情传递过来的value
    public final static String SEARCHKEY = "key";

    /**
     * 请求条数
     */
    public final static int LIMIT = 12; // 接口返回的数量
    /**
     * Its comment says it grows by one on each load-more, but a final field cannot change, so any
     * counting has to happen in a copy that starts from 2.
     */
    public final static int REQ_NUM = 2; // 上拉刷新，加载更多每次+1

    public final static int NEWSCOUNT = 3; // 专题 中新闻个数
    /**
     * Holds 12 like LIMIT but is a separate constant, so changing one does not change the other.
     */
    public final static int NEWSCOUNT_12 = 12; // 新闻的个数
    public final static int NEWSCOUNT_0 = 0; // 专题 中新闻个数


    public final static String FINSHFLAG = "finsh"; // 末页退出，导航栏跳转

    public final static String SERVICE_DOWNLOAD = "com.caldanor.weihai.main.common.downLoadService";
    public final static String CHECKTOKEN_ON = "on";
    public final static String CHECKTOKEN_OFF = "off";
    public final static String COMMENT_COMMENT = "comment"; // 评论
    public final static String COMMENT_REPLEY_COMMENT = "replyComment"; // 评论的回复
    public final static String FINSH_LIFE = "life"; // 跳转life  finsl
    public final static String FINSH_MINE = "mine"; // 跳转mine    finsl


    public final static String FINISH_NEWS = "news"; // news   finsl

    public final static String FINSH_GOV = "gov"; // 跳转的  finsl

    public final static String COMMON_H5_TITLE = "common_h5_title";  // 常用左边的标题

    public final static String ACTIVITY_TYPE = "activityType";


    /**
     * 系统Action
     */
    // *****系统变化通知*****************
    public static final String ACTION_NET_UPDATEUI = "action.net.updateUI";

    // 地址信息改变
    public static final String ACTION_LOCATION_UPDATEUI = "action.location.updateUI";

    // 消息改变
    public static final String ACTION_MSG_UPDATEUI = "action.msg.updateUI";

    public static final String FLAGCOMEFROM = "flagcomefrom";

    public static final String ANDROID = "android";
    public static final String MSG_SHARE_TYPE_NEWS = "news";
    public static final String MSG_SHARE_TYPE_APPLICATION = "application";

    public static final String COMEFROM = "comefrom";
    public static final String COMEFROM_REGISTER = "comefrom2register";

    /**
     * The prefix addresses files bundled in the app's assets folder, so load_error.html has to be
     * present there for this page to load.
     */
    public static final String ERROR_LOCAL_URL = "file:///android_asset/load_error.html";


    public interface CODE_TYPE {
         String W = "W"; // app
         String N = "N"; //网站
         String H = "H"; // H5
    }

    /**
     * 公告通知类型
     */
    public interface MSG_TYPE {
        String OPS = "ops";
        String SYS = "sys";
        String PERS = "pers";
        String GOV = "gov";
    }

    public static final String MSG_ACTIVITY_TYPE = "3";

    /**
     * 图片储存路径
     */
    public static final String TEMP_IMG_PATH = Environment.getExternalStorageDirectory()
            + "/whzw/temp/";
    /**
     * Each of these paths calls Environment.getExternalStorageDirectory() once, when the class
     * loads, and ends in a slash, so a file name can be appended directly. They are not
     * compile-time constants, so callers read them at run time.
     */
    public static final String CROP_IMG_PATH = Environment.getExternalStorageDirectory() + "/whzw/crop/";
    /**
     * 下载的apk存放的路径
     */
    public static final String APK_PATH = Environment.getExternalStorageDirectory() + "/whzw/apk/";
    public static final String LOG_PATH = Environment.getExternalStorageDirectory() + "/whzw/Log/";

    /**
     * The hex request codes are FINSH_CODE 104, BACK_CODE 105, LOGIN_CODE 106,
     * LIFEWEB_SAFE2NAMEVERIFY_REQ 107, COMMENT_BACK_CODE 108, COMMENT_REQ_CODE 109 and
     * REPLY_BACK_CODE 110. With ADD_APP_REQUEST 100, LOGIN_BOTTOM_REQUEST 101, USER_DETAIL_REQUEST
     * 102 and DETAIL_TO_COMMENT_REQUEST 103 below, keep any new request code off these values so
     * onActivityResult can tell them apart.
     */
    public final static int FINSH_CODE = 0X68;

    public final static int BACK_CODE = 0X69;


    public final static int LOGIN_CODE = 0X6A;

    public final static int COMMENT_BACK_CODE = 0X6C;

    public final static int REPLY_BACK_CODE = 0X6E; // 评论回复

    public final static int LIFEWEB_SAFE2NAMEVERIFY_REQ = 0x6b; //mrzwweb跳实名认证请求码
    public final static int COMMENT_REQ_CODE = 0X6D; // 评论返回主页面


    public final static int ACCOUNT_SAFE2NAMEVERIFY_REQ = 10000; //我的跳实名认证请求码
    public final static int ACCOUNT_NAME_VERFIY_RESULT = 10010; //认证通过

    public final static String ACCOUNT_NAME_VERIFY_STATUS = "nameVerifyStatus"; //实名认证状态
    public final static String ACCOUNT_NAME_VERIFY_FAILURE = "nameVerifyFailure"; //实名认证失败原因

    public interface ACCOUNT_REALNAME_STATUS {
        /**
         * These status codes are Strings compared as text, and the same text means different
         * things in different groups. For example, "1" means in progress here but no card in
         * ACCOUNT_BANKCARD_STATUS, so check which group a value belongs to.
         */
        String NOTREPLAY = "0"; //未实名认证
        String REPLAYING = "1"; // 实名认证中
        String FAILURE = "2"; // 已认证失败
        String SUCCESS = "3"; // 已认证

    }

    public interface ACCOUNT_BANKCARD_STATUS {
        String NONE = "1"; // 未绑定银行卡
        String SUCCESS = "2"; // 绑定成功
        String FAILURE = "3"; // 绑定失败
    }


    public final static int ADD_APP_REQUEST = 0X64; // 添加应用
    public final static int ADD_APP_RESULT = 200; // 添加应用
    /**
     * 201 is also LOGIN_BOTTOM_RESULT, so a result code of 201 alone does not say which flow
     * produced it.
     */
    public final static int ADD_APP_CHANGED = 201; // 添加应用

    public final static int DETAIL_TO_COMMENT_REQUEST = 0x67;
    public final static int USER_DETAIL_REQUEST = 102;
    public final static int USER_DETAIL_RESULT = 202;


    public final static int LOGIN_BOTTOM_REQUEST = 101;
    public final static int LOGIN_BOTTOM_RESULT = 201;
    public final static int CONSULT_RESULT = 300;

    public interface JSTYPE {
        String IMAGE = "image";
        String USER = "user";
    }

    /**
     * 调用原生接口跳转
     */
    public interface JSTYPE_TONATIVE {
        String NAVIGATOR = "navigator";
        String TAKEPHONE = "takephone";
        String PHOTOLIB = "photolib";
        String MATTERS = "matters";
        String LOGIN = "login";
        String CLOSE = "close";
        String DIALOG = "dialog";
        String ZHLOGIN = "zhlogin";

    }


    /**
     * 首页model的索引
     */
    public interface HOMEMODELINDEX {
        String ONE = "one";
        String TWO = "two";
        String THREE = "three";
        String FOUR = "four";
        String FIVE = "five";
        String SIX  = "six";

    }

    /**
     * 首页中fragement的索引
     */
    public interface FRAGEMENTTYPE {

        String NEWSOFTOP="newsoftop";
        String TOPPIC="toppic";
        String DIAGRAM="diagram";

    }


    /**
     * 共用模块的类型，主要在首页使用
     */

    public interface MODULETYPE {

        String LINE_2="line_2"; // 宫格

        String LINE_3="line_3";

        String CAROUSEL="carousel"; // 轮播

        String BANNER="banner";  // banner

        String ICON_BOX="icon_box"; // ICON_BOX

        String NEWS="news"; // 信息列表

        String LIST="list";  // 信息列表

        String CORE_OPERATION_BOX="core_operation_box"; // 核心运营位

        String  BOX_2="box_2";  // 核心运营位

        String BOX_3="box_3";  // 核心运营位

        String HORIZONTAL_CARD="horizontal_card";  // 横向卡片

        String VERTICAL_CARD="vertical_card";  // 竖向卡片

        String SINGLE="single";  // 卡片单体


    }

    /*
     * 公用响应码key
     */
    public interface ResponCode {

         /**
          * These codes are Strings, unlike the int codes in ResponStatus, so they must be compared
          * with equals against the text form of a code.
          */
         String ERROR_TOKEN = "703";

         String ERROR_TOKEN_1="701";

         String ERROR_TOKEN_2="702";

         String ERROR_BLANK="500";
    }

    /**
     * icon列表中specialNumber的关系
     */

    public interface ICONNUM {

         int CORE_OPERATION_BOX=2; // 核心运营位中显示的数量

         int BOX_2=2; // 核心运营位中显示的数量

         int BOX_3=3; // 核心运营位中显示的数量


         int ICON_BOX=4; // 4个对和版块

    }

    public interface ResponStatus {

         /**
          * RESPONSE_NULL, 90501, is the state shown in the token bean samples. A success check
          * compares against RESPONSE_SUCCESS, 90502, and every other code here means some other
          * outcome.
          */
         int RESPONSE_NET = 90503; // 网络不给力，点击重加载
         int RESPONSE_NULL = 90501;
         int RESPONSE_SUCCESS = 90502;
         int RESPONSE_FAILURE = 90500;
         int RESPONSE_SERVER_ERROR = 90400;
         int RESPONSE_TOKEN_ERROR=90600;
        int RESPONSE_ACCOUNT_ERROR=90700;
    }
    public static final int MIN_CLICK_DELAY_TIME = 1000;  //点击间隔时间

}
