/*
 * Keeps the exchange card list as a full snapshot. Writing clears every row and then saves each
 * card that has a card number. Reading returns all rows, or null when the table is empty or no DAO
 * is set. The single instance is created eagerly.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.ExChangeCard;

import java.util.List;

public class ExchangeCardDaoInstance extends BaseLogic<ExChangeCard> {

    private static ExchangeCardDaoInstance mExchangeCardDaoInstance = new ExchangeCardDaoInstance();

    public static ExchangeCardDaoInstance getInstance() {
        return mExchangeCardDaoInstance;
    }

    /**
     * 获取所有ExChangeCard对象列表，无数据时返回null
     */
    public List<ExChangeCard> getExChangeCardList() {
        List<ExChangeCard> userList = null;
        if (mDao == null) {
            return userList;
        }

        // No filter or ordering is applied, so rows come back in the database's default order.
        userList = mDao.queryBuilder().list();
        if (userList.size() <= 0) {
            userList = null;
        }
        return userList;
    }

    /**
     * 清空后插入数据，跳过卡号为空的记录
     */
    public void insertExChangeCardList(List<ExChangeCard> userList) {

        if (mDao == null) {
            return;
        }
        // The table is cleared even if none of the new cards gets saved.
        deleteExChangeCardList();
        for (ExChangeCard info : userList) {
            // Cards with an empty card number are dropped without notice, and nothing reports how
            // many were saved.
            if (!TextUtils.isEmpty(info.getCardNo())) {
                mDao.insertOrReplace(info);
            }
        }

    }

    /**
     * 删除所有数据
     */
    public void deleteExChangeCardList() {
        if (mDao == null) {
            return;
        }
        mDao.deleteAll();

    }
}
