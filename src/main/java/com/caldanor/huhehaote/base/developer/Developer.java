/*
 * Holds build-wide boolean switches, named for developer mode, log printing, crash handling and
 * saving or uploading crash logs; what each one does depends on the code that reads it.
 */
package com.caldanor.huhehaote.base.developer;

/**
 * Every value is a compile-time constant, so callers inline it and changing one needs a rebuild.
 */
public class Developer {
    /**
     * 宏开关
     */
    // 是否为开发者模式
    public final static boolean isDevelper = true;

    // 是否开启原生数据打印
    public final static boolean isOpenDDMSPrint = false;

    // 是否开启原生数据打印
    public final static boolean isOpenDDMSOutput = true;

    // 是否开启崩溃退出
    public final static boolean isCrashExit = true;

    // 是否开启Xutils调试
    public final static boolean isOpenXutilsDebug = false;

    // 是否开启XutilsoutofMemory检测
    public final static boolean isOpenMemoryLeak = false;

    // 是否开启将崩溃日志保存本地
    public final static boolean isOpenSaveLocalLogs = true;

    // 是否开启将崩溃日志上传服务器
    public final static boolean isOpenUploadLogs = false;

    // 是否打开代码审核模式
    public final static boolean isOpenCodeCheck = false;

}
