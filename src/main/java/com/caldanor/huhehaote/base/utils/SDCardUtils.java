package com.caldanor.huhehaote.base.utils;

import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储卡上的文件操作
 */
public class SDCardUtils {

    /**
     * 安装包目录中是否已有下载完整的 apkName（大小与下载时记录的一致）
     */
    public static boolean isLocalApk(String apkName) {
        File apk = new File(Constants.APK_PATH + apkName);
        return apk.exists() && apk.length() > 0 && apk.length() == MyApplication.get().getFileSize();
    }

    /**
     * 删除文件，或删除整个目录
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 复制文件，目标目录不存在时先创建
     */
    public static void Copy(String from, String to) {
        File target = new File(to);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            MyApplication.get().logUtil.e("copy " + from + " -> " + to + " : " + e);
        }
    }
}
