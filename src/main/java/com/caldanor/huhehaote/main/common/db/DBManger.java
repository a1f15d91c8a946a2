package com.caldanor.huhehaote.main.common.db;

import android.content.Context;

/**
 * 数据库管理：整个应用共用一个 DaoSession
 */
public class DBManger {

    private static final String DB_NAME = "icity_search.db";
    private static DaoSession daoSession;

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }
}
