/*
 * MessageListActivity and MessageSubListActivity each register a receiver for the action sent
 * here, so while either activity is alive, an available connection triggers its reload. When no
 * network is available it only logs.
 */
package com.caldanor.huhehaote.main.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldanor.huhehaote.base.app.MyApplication;
import com.caldanor.huhehaote.base.net.NetUtils;
import com.caldanor.huhehaote.base.utils.CommomUtils;

/**
 * On a network change with a connection available, if CommomUtils.isAppInForeground returns true, it
 * sends "action.net.updateUI" so both message lists reload.
 */
public class NetworkBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.get().logUtil.d("[网络监控] onReceive");
        if(NetUtils.isNetworkAvailable(context)){
            MyApplication.get().logUtil.d("[网络监控] 有网络" );
            if(NetUtils.isWifiEnabled(context)){

            }
            if(CommomUtils.isAppInForeground(context)){
                MyApplication.get().logUtil.d("[网络监控] 程序正在前台运行 发送广播: " );
                // 发送广播
                Intent intentBroacast = new Intent("action.net.updateUI");
                context.sendBroadcast(intentBroacast);
            }

        }else{
            //无网络
            MyApplication.get().logUtil.d("[网络监控] 无网络" );

        }
    }
}
