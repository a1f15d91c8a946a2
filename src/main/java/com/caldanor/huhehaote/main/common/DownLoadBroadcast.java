/*
 * Handles a broadcast carrying an AppUpdate parcel under "app" by setting the application-wide
 * first flag and opening the system package installer on the APK file, whose path is
 * Constants.APK_PATH followed by the update's APK name.
 */
package com.caldanor.huhehaote.main.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.constants.Constants;

public class DownLoadBroadcast extends BroadcastReceiver {
    private AppUpdate app;
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.get().setIsFirst(true);
        app=intent.getParcelableExtra("app");
        Intent in=new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because a receiver's context is not an activity and cannot start one
        // in an existing task.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String path="file://"+ Constants.APK_PATH+app.getApkName();
        in.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
        context.startActivity(in);

}
}
