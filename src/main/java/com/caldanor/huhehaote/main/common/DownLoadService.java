/*
 * Downloads an app update APK in the background and then offers to install it. onStartCommand
 * reads an AppUpdate from the "app" extra and calls getApp. getApp skips the work if a download is
 * marked running or an APK of that name already exists locally. Otherwise it fetches the URL into
 * the temporary folder with OkHttpUtils, and the callbacks route the outcome to myNotification.
 * The isRunning flag ties these steps together and blocks overlapping downloads once progress has
 * started.
 */
package com.caldanor.huhehaote.main.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;

import com.caldanor.huhehaote.R;
import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.bean.AppUpdate;
import com.caldanor.huhehaote.base.constants.Constants;
import com.caldanor.huhehaote.base.update.CommonDialog;
import com.caldanor.huhehaote.base.utils.SDCardUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

//开启服务在后台下载APP
public class DownLoadService extends Service {
    private AppUpdate app;
    /**
     * Becomes true at the first progress report and false again after success or failure handling
     * in myNotification.
     */
    public boolean isRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        if (!isRunning) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart of the service can pass a null intent; returning here avoids reading a
        // missing app extra.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        app = intent.getParcelableExtra("app");
        getApp();
        return super.onStartCommand(intent, flags, startId);
    }

    private void getApp() {
        // The local check goes only by file name, so any existing file with the same APK name
        // counts as already downloaded.
        if(isRunning || SDCardUtils.isLocalApk(app.getApkName())){          //判断本地有没已存在的此apk（通过apk文件名），若没有则下载最新apk
            return;
        }
        String path = Constants.TEMP_IMG_PATH + app.getApkName();
        // The download callback writes to this same temporary path, so a leftover partial file is
        // removed first.
        SDCardUtils.deleteFile(path);//暂时存放目录
        // Resets the shared size to zero until a successful download records the real file length.
        MyApplication.get().setFileSize(0);
        OkHttpUtils
                .get()
                .url(app.getUrl())
                .build()
                .execute(new FileCallBack(Constants.TEMP_IMG_PATH, app.getApkName()) {
                    @Override
                    public void inProgress(float progress, long total) {
                        // The flag is set here rather than before execute, so it only takes effect
                        // once bytes start arriving.
                        isRunning = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        myNotification(2, 0, 0);
                    }

                    @Override
                    public void onResponse(File file) {
                        myNotification(1, 0, 0);
                        if(!file.exists()){
                        }
                    }
                });
    }


    double oldRate = 0, newRate = 0;

    // 1: 下载完成，移动apk并提示安装；2: 下载失败，删除apk
    private void myNotification(int pos, double total, double current) {
        switch (pos) {
            case 1:
                // Steps run in order: record the temp file's length, empty the APK folder so only
                // this version remains, copy the file over, then remove the temp copy.
                String pathold = Constants.TEMP_IMG_PATH + app.getApkName();
                File apkFile = new File(pathold);
                MyApplication.get().setFileSize(apkFile.length());
                String pathnew = Constants.APK_PATH + app.getApkName();
                SDCardUtils.deleteFile(Constants.APK_PATH);
                SDCardUtils.Copy(pathold, pathnew);
                SDCardUtils.deleteFile(pathold);
                isRunning = false;

                final CommonDialog dialog = new CommonDialog(getApplicationContext(), true);
                dialog.setTitle(getString(R.string.update_newversion) + app.getVersion() + " build "
                        + app.getBuildNo());
                dialog.setMessage(app.getNote());
                dialog.setSubmitButton(getString(R.string.install_go), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The install button hands the same AppUpdate, under the key app, to
                        // DownLoadBroadcast.
                        Intent intent = new Intent(getApplicationContext(),
                                DownLoadBroadcast.class);
                        intent.putExtra("app", app);
                        sendBroadcast(intent);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelButton(getString(R.string.bt_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case 2:
                // Only the copy in the APK folder is deleted here; a partial temp file is cleared
                // by the deletion in getApp on the next start.
                String path = Constants.APK_PATH + app.getApkName();
                SDCardUtils.deleteFile(path);
                isRunning = false;
                break;
        }
    }
}
