/*
 * Tracks the last sent message per user and chat partner in one eager singleton DAO wrapper.
 * Lookup matches on the chat name only. Update and delete first find the single row for a userId
 * and toChatName pair, then change or remove it. Insert saves any record that has a userId.
 * Without a DAO, every method does nothing or returns null.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.DidSendmsg;
import com.greendao.dblib.db.DidSendmsgDao;

import java.util.List;

public class DidSendmsgDaoInstance extends BaseLogic<DidSendmsg> {

    private static DidSendmsgDaoInstance mDidSendmsgDaoInstance = new DidSendmsgDaoInstance();
    public static final int DIDMSG_TEXT = 0;
    public static final int DIDMSG_EMO = 1;

    public static DidSendmsgDaoInstance getInstance() {
        return mDidSendmsgDaoInstance;
    }

    /**
     * 根据toChatName获取已发送消息
     */
    public DidSendmsg getDidmsgByUserId(String toChatName) {
        DidSendmsg msg = null;
        if (mDao == null) {
            return msg;
        }
        // Only toChatName is matched, despite the method name, and the first matching row is
        // returned.
        List<DidSendmsg> msgList = mDao.queryBuilder().where(DidSendmsgDao.Properties.ToChatName.eq(toChatName)).list();
        if (msgList.size() > 0) {
            msg = msgList.get(0);
        }
        return msg;
    }


    /**
     * 更新已存在记录的消息内容和消息类型
     */
    public void updateDidmsgByUserId(String userId, String toChatName, String oringnMsg, int toMsgType) {
        if (mDao == null) {
            return;
        }
        // Empty ids or an empty message leave the table unchanged.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(toChatName) || TextUtils.isEmpty(oringnMsg)) {
            return;
        }
        // unique() returns null when no row matches, and greenDAO throws when more than one row
        // matches the pair.
        DidSendmsg msg = (DidSendmsg) mDao.queryBuilder().where(DidSendmsgDao.Properties.UserId.eq(userId),
                DidSendmsgDao.Properties.ToChatName.eq(toChatName)).build().unique();
        // No row is created when none exists; only an existing record gets the new type and text.
        if (msg != null) {
            msg.setMsgType(toMsgType);
            msg.setMessage(oringnMsg);
            mDao.insertOrReplace(msg);
        }

    }

    /**
     * 插入数据
     */
    public void insertDidmsg(DidSendmsg didmsg) {
        if (mDao == null) {
            return;
        }
        // A record without a userId is not saved; otherwise insertOrReplace overwrites a row with
        // the same key.
        if (!TextUtils.isEmpty(didmsg.getUserId()))
            mDao.insertOrReplace(didmsg);
    }

    /**
     * 删除数据
     */
    public void deleteDidmsgByUserId(String userId, String toChatChame) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(toChatChame)) {
            return;
        }
        // This looks up the pair the same way as the update, so deletion also requires exactly one
        // matching row.
        DidSendmsg msg = (DidSendmsg) mDao.queryBuilder().where(DidSendmsgDao.Properties.UserId.eq(userId),
                DidSendmsgDao.Properties.ToChatName.eq(toChatChame)).build().unique();
        if (msg != null)
            mDao.delete(msg);
    }
}
