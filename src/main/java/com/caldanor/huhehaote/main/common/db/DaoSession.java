/*
 * Builds a greenDAO session that holds a single DAO, for the LocalHistory entity. The constructor
 * copies the shared configuration and gives it an identity scope of the requested type. It then
 * builds the DAO and registers it for its entity class, and callers reach it through
 * getLocalHistoryDao.
 */
package com.caldanor.huhehaote.main.common.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig localHistoryDaoConfig;
    private final LocalHistoryDao localHistoryDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that the identity scope set up on the next line belongs to this
        // session alone and is not shared through the map.
        localHistoryDaoConfig = daoConfigMap.get(LocalHistoryDao.class).clone();
        localHistoryDaoConfig.initIdentityScope(type);

        localHistoryDao = new LocalHistoryDao(localHistoryDaoConfig, this);
        //一个Dao对应一个Bean
        registerDao(LocalHistory.class, localHistoryDao);
    }


    public void clear() {
        // Empties this session's cache of loaded entities. The rows in the database are left
        // untouched.
        localHistoryDaoConfig.getIdentityScope().clear();
    }

    public LocalHistoryDao getLocalHistoryDao() {
        return localHistoryDao;
    }


}
