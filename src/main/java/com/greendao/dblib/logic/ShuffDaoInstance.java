/*
 * Keeps a list of Shuff entries through the inherited mDao for one shared instance.
 * insertShuffList clears the table and then writes each given entry, and getShuffList returns the
 * stored entries in query order. While mDao is null, reads give null and writes do nothing.
 */
package com.greendao.dblib.logic;

import com.greendao.dblib.bean.Shuff;
import com.greendao.dblib.bean.User;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ShuffDaoInstance extends BaseLogic<User> {
    private static ShuffDaoInstance mShuffDaoInstance = new ShuffDaoInstance();

    public static ShuffDaoInstance getInstance() {
        return mShuffDaoInstance;
    }


    /**
     * Null when mDao is null or no banner is stored.
     */
    public List<Shuff> getShuffList() {
        if (mDao == null) {
            return null;
        }
        // No where clause or ordering is applied, so every stored row comes back.
        List<Shuff> shuffs = mDao.queryBuilder().list();
        if (shuffs.size() > 0) {
            return shuffs;
        }
        return null;
    }

    public void insertShuffList(List<Shuff> shuffList) {
        if (mDao == null) {
            return;
        }
        // Old entries are removed first, so afterward the table holds only the entries in
        // shuffList.
        deleteShuffList();

        for (Shuff shuff : shuffList) {
            // No field is checked before writing; each entry is inserted or replaces the row with
            // the same key.
            mDao.insertOrReplace(shuff);
        }
    }

    public void deleteShuffList() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<Shuff> tableDeleteQuery = mDao.queryBuilder()
                .buildDelete();
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

}
