/*
 * Saves per-number message flags and counters in an eager singleton DAO wrapper. Insert builds a
 * fresh Message from the arguments and upserts it. Lookup returns the first row with the numberId,
 * and delete removes a row by key. Every method needs setDao first.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.Message;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.db.MessageDao;

import java.util.List;

public class MessageDaoInstance extends BaseLogic<User> {

    private static MessageDaoInstance mMessageDaoInstance = new MessageDaoInstance();

    public static MessageDaoInstance getInstance() {
        return mMessageDaoInstance;
    }

    /**
     * 根据numberId获取Message
     */
    public Message getMessageId(String numberId) {
        Message message = null;
        if (mDao == null) {
            return message;
        }
        // Only the first row with this numberId is returned, or null when there is none.
        List<Message> messages = mDao.queryBuilder().where(MessageDao.Properties.NumberId.eq(numberId)).list();
        if (messages.size() > 0) {
            message = messages.get(0);
        }

        return message;
    }


    /**
     * 新建Message并插入或替换
     */
    public void insertMessageId(String numberId, int isAccept, int isVitctory, int skyNum, int mySky) {
        if (mDao == null) {
            return;
        }
        // An empty numberId stores nothing.
        if (TextUtils.isEmpty(numberId))
            return;
        // A new object is built each time, so any field not set here is saved with the entity's
        // default value.
        Message message = new Message();
        message.setNumberId(numberId);
        message.setIsAccept(isAccept);
        message.setIsVitctory(isVitctory);
        message.setSkyNum(skyNum);
        message.setMySky(mySky);
        mDao.insertOrReplace(message);

    }

    /**
     * 删除数据
     */
    public void deleteMessage(String messageId) {
        if (mDao == null) {
            return;
        }
        // messageId is used as the primary key; an empty id deletes nothing.
        if (mDao != null && !TextUtils.isEmpty(messageId))
            mDao.deleteByKey(messageId);
    }
}
