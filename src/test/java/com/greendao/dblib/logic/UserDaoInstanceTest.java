/*
 * Checks UserDaoInstance against a real SQLite file under Robolectric. Each test first opens the
 * database of one user id through DbManager, then writes through the shared singleton and reads
 * the rows back. Reads go through load, which empties the session cache first, so the assertions
 * see what was stored and not the objects just inserted. The three tests cover bulk insert of a
 * friend list, replacement by userId, and which rows the friend lists leave out.
 */
package com.greendao.dblib.logic;

import com.greendao.dblib.DbManager;
import com.greendao.dblib.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 好友表：经 DbManager 打开 <userId>.db，通过 UserDaoInstance 读写真实的 SQLite 数据库。
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoInstanceTest {

    private final UserDaoInstance users = UserDaoInstance.getInstance();

    @Before
    public void openDb() {
        // Every test depends on this open. The first test also checks that it created the file
        // named after the id.
        DbManager.getInstance().createDbByUserId(RuntimeEnvironment.getApplication(), "10086");
    }

    private static User user(String userId, String name, int isMyFriend) {
        // The mobile is built from the id, so user("2", ...) gets "13800002", which the first test
        // reads back.
        return new User(userId, name, null, "1380000" + userId, isMyFriend, null, null, "0", "3", null);
    }

    /** Reads rows from the database file, not from the session's entity cache. */
    private User load(String userId) {
        // Without this clear, the lookup could return the inserted instance and pass even if a
        // column had never been written.
        DbManager.getInstance().getSession().clear();
        return users.getUserByUserId(userId);
    }

    @Test
    public void storesFriendsAndReadsThemBack() {
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("10086.db").exists());
        users.insertFriendList(Arrays.asList(user("1", "张三", UserDaoInstance.IS_CONTACT),
                user("2", "李四", UserDaoInstance.IS_CONTACT), user("", "无id", UserDaoInstance.IS_CONTACT)));

        // Three entries went in but only two come back: the entry with an empty userId is not
        // listed.
        assertEquals(2, users.getFriendList().size());
        User back = load("2");
        assertEquals("李四", back.getUserName());
        assertEquals("13800002", back.getMobile());
        assertEquals("3", back.getFriendType());
    }

    @Test
    public void sameUserIdReplacesTheRow() {
        users.insertUser(user("1", "张三", UserDaoInstance.IS_CONTACT));
        users.insertUser(user("1", "张三丰", UserDaoInstance.UN_CONTACT));

        // A count of one after two inserts shows that the second insert replaced the first instead
        // of adding a row.
        assertEquals(1, users.getDao().count());
        User back = load("1");
        assertEquals("张三丰", back.getUserName());
        assertEquals(UserDaoInstance.UN_CONTACT, back.getIsMyFriend());

        users.deleteUser("1");
        assertEquals(0, users.getDao().count());
    }

    @Test
    public void friendListLeavesOutStrangersAndBuiltInAccounts() {
        users.insertUser(user("1", "张三", UserDaoInstance.IS_CONTACT));
        users.insertUser(user("2", "陌生人", UserDaoInstance.UN_CONTACT));
        users.insertUser(user(UserDaoInstance.XIAOYUN_ID2, "小云", UserDaoInstance.IS_CONTACT));

        List<User> friends = users.getFriendListExcludeXIAOYUN();
        assertEquals(1, friends.size());
        assertEquals("1", friends.get(0).getUserId());

        // 加为好友后进入好友列表；刷新好友列表只替换好友，陌生人行不动
        users.modifyFriendStatu("2", UserDaoInstance.IS_CONTACT);
        assertEquals(UserDaoInstance.IS_CONTACT, load("2").getIsMyFriend());
        users.insertFriendList(Arrays.asList(user("3", "王五", UserDaoInstance.IS_CONTACT)));
        // Only the newly listed user remains after the refresh, so ids 1 and 2, both friends by
        // then, no longer count as friends.
        assertEquals(1, users.getFriendListExcludeXIAOYUN().size());
        assertEquals("王五", users.getFriendListExcludeXIAOYUN().get(0).getUserName());
    }
}
