package com.caldanor.huhehaote.base.utils;

/**
 * 功能描述: 热修复日志
*/
public class HotFixUtils {

    public final static int CODE_READY_START = 0;  //默认状态
    public final static int CODE_SUCCESS_LOAD = 1; //load patch success
    public final static int CODE_ERROR_NOTINIT = 2; //didn't initialize hotfix sdk or initialize fail
    public final static int CODE_ERROR_NOTMAIN = 3; //only allow query in main process
    public final static int CODE_ERROR_INBLACKLIST = 4;//current device does't support hotfix
    public final static int CODE_ERROR_PULLPATCHINFO = 5; //pull patch info detail fail
    public final static int CODE_ERROR_PATCHNOUPDATE = 6; //there is not update
    public final static int CODE_ERROR_PATCHEQUALCUR = 7; //the query patchversion equals or less than current patchversion
    public final static int CODE_ERROR_DOWNLOADFAIL = 8;  //patch download fail
    public final static int CODE_SUCCESS_DOWNLOADOK = 9;  //patch download success
    public final static int CODE_ERROR_DOWNLOADBROKEN = 10; //patch file is broken
    public final static int CODE_ERROR_UNZIP = 11;   //unzip patch file error, please check RSASECRET
    public final static int CODE_ERROR_NEEDRESTART = 12; //please restart app to reload new patch as exist old patch
    public final static int CODE_ERROR_INNERENGINEFAIL = 13; //load patch fail
    public final static int CODE_ERROR_NOPATCH = 14; //no patch file to load
    public final static int CODE_APPID_NOTFOUND = 15; //appid is not found
    public final static int CODE_SIGN_INVALID = 16; //token is invaild, please check APPSECRET


    public static final String INFO_READY_START = "ready to start.";
    public static final String INFO_SUCCESS_LOAD = "load patch success.";
    public static final String INFO_ERROR_NOTINIT = "didn't initialize hotfix sdk or initialize fail.";
    public static final String INFO_ERROR_NOTMAIN = "only allow query in main process.";
    public static final String INFO_ERROR_INBLACKLIST = "current device does't support hotfix.";
    public static final String INFO_ERROR_PULLPATCHINFO = "pull patch info detail fail, please check log.";
    public static final String INFO_ERROR_PATCHNOUPDATE = "there is not update.";
    public static final String INFO_ERROR_PATCHEQUALCUR = "the query patchversion equals or less than current patchversion, stop download.";
    public static final String INFO_ERROR_DOWNLOADFAIL = "patch download fail.";
    public static final String INFO_SUCCESS_DOWNLOADOK = "patch download success.";
    public static final String INFO_ERROR_DOWNLOADBROKEN = "patch file is broken.";
    public static final String INFO_ERROR_UNZIP = "unzip patch file error, please check RSASECRET.";
    public static final String INFO_ERROR_NEEDRESTART = "please restart app to reload new patch as exist old patch.";
    public static final String INFO_ERROR_INNERENGINEFAIL = "load patch fail, please check stack trace of an exception: ";
    public static final String INFO_ERROR_NOPATCH = "no patch file to load.";
    public static final String INFO_APPID_NOTFOUND = "appid is not found.";
    public static final String INFO_SIGN_INVALID = "token is invaild, please check APPSECRET.";

    public static String hotFixLog(int code) {
        String message = "default";
        switch (code) {
            case CODE_READY_START:
                message = INFO_READY_START;
                break;
            case CODE_SUCCESS_LOAD:
                message = INFO_SUCCESS_LOAD;
                break;
            case CODE_ERROR_NOTINIT:
                message = INFO_ERROR_NOTINIT;
                break;
            case CODE_ERROR_NOTMAIN:
                message = INFO_ERROR_NOTMAIN;
                break;
            case CODE_ERROR_INBLACKLIST:
                message = INFO_ERROR_INBLACKLIST;
                break;
            case CODE_ERROR_PULLPATCHINFO:
                message = INFO_ERROR_PULLPATCHINFO;
                break;
            case CODE_ERROR_PATCHNOUPDATE:
                message = INFO_ERROR_PATCHNOUPDATE;
                break;
            case CODE_ERROR_PATCHEQUALCUR:
                message = INFO_ERROR_PATCHEQUALCUR;
                break;
            case CODE_ERROR_DOWNLOADFAIL:
                message = INFO_ERROR_DOWNLOADFAIL;
                break;
            case CODE_SUCCESS_DOWNLOADOK:
                message = INFO_SUCCESS_DOWNLOADOK;
                break;
            case CODE_ERROR_DOWNLOADBROKEN:
                message = INFO_ERROR_DOWNLOADBROKEN;
                break;
            case CODE_ERROR_UNZIP:
                message = INFO_ERROR_UNZIP;
                break;
            case CODE_ERROR_NEEDRESTART:
                message = INFO_ERROR_NEEDRESTART;
                break;
            case CODE_ERROR_INNERENGINEFAIL:
                message = INFO_ERROR_INNERENGINEFAIL;
                break;
            case CODE_ERROR_NOPATCH:
                message = INFO_ERROR_NOPATCH;
                break;
            case CODE_APPID_NOTFOUND:
                message = INFO_APPID_NOTFOUND;
                break;
            case CODE_SIGN_INVALID:
                message = INFO_SIGN_INVALID;
                break;
        }
        return message;
    }
}
