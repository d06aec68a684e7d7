/*
 * Keeps SkyDetealInfo records through the inherited mDao for one shared instance.
 * insertSkyDetealInfoList replaces all stored rows with those given entries whose describe field
 * is non-empty. getSkyDetealInfoList returns the records newest operator time first, or null when
 * the table is empty or mDao is null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.SkyDetealInfo;
import com.greendao.dblib.db.SkyDetealInfoDao;

import java.util.List;

public class SkyDetealInfoDaoInstance extends BaseLogic<SkyDetealInfo> {
    private static SkyDetealInfoDaoInstance mSkyDetealInfoDaoInstance = new SkyDetealInfoDaoInstance();

    public static SkyDetealInfoDaoInstance getInstance() {
        return mSkyDetealInfoDaoInstance;
    }

    public List<SkyDetealInfo> getSkyDetealInfoList() {
        if (mDao == null) {
            return null;
        }

        // Descending operator time puts the latest record at index 0.
        List<SkyDetealInfo> userList = mDao.queryBuilder().orderDesc(SkyDetealInfoDao.Properties.OperatorTime).list();
        if (userList.size() > 0) {
            return userList;
        }
        return null;
    }

    public void insertSkyDetealInfoList(List<SkyDetealInfo> userList) {
        if (mDao == null) {
            return;
        }
        // The table is emptied before writing, so records missing from userList are gone
        // afterward.
        deleteSkyDetealInfoList();

        for (SkyDetealInfo info : userList) {
            if (!TextUtils.isEmpty(info.getDescribe())) {
                mDao.insertOrReplace(info);
            }
        }
    }

    public void deleteSkyDetealInfoList() {
        if (mDao == null) {
            return;
        }
        // deleteAll removes every row of this entity's table.
        mDao.deleteAll();
    }
}
