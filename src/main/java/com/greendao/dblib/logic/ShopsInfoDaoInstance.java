/*
 * Stores shops per user through the inherited mDao for one shared instance, with lookups by shop
 * id, by shop and user id, and by user. getShopsInfosSEC builds on getShopsInfos and reorders that
 * user's shops so the current shop and shops in state "1" come first. insertShopsInfoList clears
 * the table and then writes the new list in one transaction. insertShopsInfo adds or replaces a
 * single shop that has a non-empty id. When mDao is null, reads give null and writes do nothing.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.db.ShopsInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class ShopsInfoDaoInstance extends BaseLogic<ShopsInfo> {
    private static ShopsInfoDaoInstance mShopsInfoDaoInstance = new ShopsInfoDaoInstance();

    public static ShopsInfoDaoInstance getInstance() {
        return mShopsInfoDaoInstance;
    }

    public void insertShopsInfoList(List<ShopsInfo> shopsInfos) {
        if (mDao == null) {
            return;
        }
        // Every stored shop is deleted, for all users, before the new list is written, so the list
        // replaces the table.
        deleteShopsInfos();
        // No per-item id check happens here, unlike insertShopsInfo.
        mDao.insertOrReplaceInTx(shopsInfos);
    }
    public void insertShopsInfo(ShopsInfo shopsInfo) {
        if (mDao == null) {
            return;
        }
        // A shop without an id is ignored.
        if (TextUtils.isEmpty(shopsInfo.getShopId())) {
            return;
        }
        mDao.insertOrReplace(shopsInfo);
    }
    /**
     * 根据用户的id和门店id查询到门店信息
     */
    public ShopsInfo getShopInfo(String uid, String id) {
        if (mDao == null) {
            return null;
        }

        // Both conditions must hold; when several rows match, only the first is returned.
        List<ShopsInfo> shopsInfos = mDao.queryBuilder().where(ShopsInfoDao.Properties.ShopId.eq(id), ShopsInfoDao.Properties.UserId.eq(uid)).list();
        if (shopsInfos.size() > 0) {
            return shopsInfos.get(0);
        }
        return null;
    }
    /**
     * 根据门店id查询到门店信息
     */
    public ShopsInfo getShopInfo(String id) {
        if (mDao == null) {
            return null;
        }

        // The user is ignored, so a shop stored under several users gives whichever of its rows
        // comes first.
        List<ShopsInfo> shopsInfos = mDao.queryBuilder().where(ShopsInfoDao.Properties.ShopId.eq(id)).list();
        if (shopsInfos.size() > 0) {
            return shopsInfos.get(0);
        }
        return null;
    }

    /**
     * 获取到用户的所有门店
     */
    public List<ShopsInfo> getShopsInfos(String userId) {
        if (mDao == null) {
            return null;
        }

        // No ordering is requested, so rows come in the order the query returns them; no rows
        // gives null.
        List<ShopsInfo> ShopsInfoList = mDao.queryBuilder().where(ShopsInfoDao.Properties.UserId.eq(userId)).list();
        if (ShopsInfoList.size() > 0) {
            return ShopsInfoList;
        }
        return null;
    }

    /**
     * 获取用户的门店，当前门店排在最前，状态为 "1" 的门店排在其后
     */
    public List<ShopsInfo> getShopsInfosSEC(String userId, String shopId) {
        // A null here (mDao null or no shops for the user) makes this method return null as well.
        List<ShopsInfo> shopsInfos = getShopsInfos(userId);
        if (shopsInfos != null) {
            List<ShopsInfo> shopsInfoList = new ArrayList<>();
            for (int i = 0; i < shopsInfos.size(); i++) {
                if (shopsInfos.get(i).getShopId().equals(shopId)) {
                    // Each match is pushed to index 0, so the current shop ends up first; once it
                    // is there, the state "1" branch below picks index 1 and never displaces it.
                    shopsInfoList.add(0, shopsInfos.get(i));
                } else {
                    {
                        if (shopsInfos.get(i).getState().equals("1")) {
                            // A state "1" shop goes to index 1 once two items exist or the current
                            // shop is already first; otherwise to index 0. Example: [A(state 1),
                            // current C] gives [C, A]; a later state "1" shop B then gives [C, B, A].
                            if (shopsInfoList.size() > 1 || (shopsInfoList.size() == 1
                                    && shopsInfoList.get(0).getShopId().equals(shopId))) {
                                shopsInfoList.add(1, shopsInfos.get(i));
                            } else {
                                shopsInfoList.add(0, shopsInfos.get(i));
                            }
                        } else {
                            // Shops in any other state keep their query order at the end of the
                            // list.
                            shopsInfoList.add(shopsInfos.get(i));
                        }
                    }
                }
            }

            // Holds the same shops as getShopsInfos, only reordered.
            return shopsInfoList;
        } else {
            return null;
        }

    }

    public void deleteShopsInfos() {
        if (mDao == null) {
            return;
        }
        DeleteQuery<ShopsInfo> tableDeleteQuery = mDao.queryBuilder()
                .buildDelete();
        // Deletes all shops of every user in one statement, without detaching cached entity
        // objects.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

}
