/*
 * Wraps the generated LocalHistory DAO in one lazily created shared instance. Callers can insert
 * history rows and read them back, filtered by type or by name, with the highest Id first. Rows
 * can be deleted by Id, by type or all at once. The DAO is taken from a DaoSession once, during
 * the first getInstance call.
 */
package com.caldanor.huhehaote.main.common.db;

import android.content.Context;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DBHelper {

    private static DBHelper instance;
    private static Context mContext;
    private LocalHistoryDao historyDao;

    private DBHelper() {
    }

    /**
     * Only the first call builds the instance and fetches its DAO. Later calls return that same
     * instance and ignore their context argument.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper();
            if (mContext == null) {
                mContext = context;
            }
            // 获取DaoSession
            DaoSession daoSession = DBManger.getDaoSession(context);
            // 获取具体Dao
            instance.historyDao = daoSession.getLocalHistoryDao();
        }
        return instance;
    }


    public void addToTable(LocalHistory item) {
        historyDao.insert(item);
    }

    public List<LocalHistory> getList(String type) {
        // Returns at most 6 rows of the given type, highest Id first. For example, if rows of that
        // type have Ids 1 to 9, the result holds 9, 8, 7, 6, 5 and 4.
        return historyDao.queryBuilder().where(LocalHistoryDao.Properties.Type.eq(type)).orderDesc(LocalHistoryDao.Properties.Id).limit(6).list();
    }


    public List<LocalHistory> getData(String name) {
        // Unlike getList, there is no limit here, so every row with this name comes back, highest
        // Id first.
        return historyDao.queryBuilder().where(LocalHistoryDao.Properties.Name.eq(name)).orderDesc(LocalHistoryDao.Properties.Id).list();
    }

    public void deleteList(String Id) {
        QueryBuilder<LocalHistory> qb = historyDao.queryBuilder();
        DeleteQuery<LocalHistory> bd = qb.where(LocalHistoryDao.Properties.Id.eq(Id)).buildDelete();
        // Runs one bulk DELETE for the matching rows. Entities already loaded into the session
        // stay attached rather than being detached.
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void clearData() {
        // Removes every history row, whatever its type or name.
        historyDao.deleteAll();
    }

    public void deleteLocalHistory(String type) {
        QueryBuilder<LocalHistory> qb = historyDao.queryBuilder();
        // Deletes every row of this type in one statement, so getList returns an empty list for
        // that type afterwards.
        DeleteQuery<LocalHistory> bd = qb.where(LocalHistoryDao.Properties.Type.eq(type)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

}
