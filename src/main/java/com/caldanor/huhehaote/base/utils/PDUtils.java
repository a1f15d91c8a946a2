package com.caldanor.huhehaote.base.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度框
 */
public class PDUtils {
    private static PDUtils instance;
    private ProgressDialog dialog;

    public static synchronized PDUtils getInstance() {
        if (instance == null) {
            instance = new PDUtils();
        }
        return instance;
    }

    public void showProgressDialog(Context context, String title, String msg) {
        closeProgressDialog();
        dialog = ProgressDialog.show(context, title, msg, true, true);
    }

    public void closeProgressDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 所在界面已关闭
            }
            dialog = null;
        }
    }
}
