/*
 * Connects the app to the Hyphenate chat SDK through one shared instance. init must run first,
 * because it stores the application context, starts the SDK and UI layer, and registers the
 * message and connection listeners. Incoming chat messages go to the notifier and are re-posted on
 * the app's event bus, and command messages are dispatched by action in onNotice, which updates
 * the local group table and triggers a contact sync. Conflict and removal disconnects reopen
 * MainActivity with a flag, contacts are read from the local User table, and contact fetching and
 * the current user's avatar go through the app's own server.
 */
package com.torvolia.ease;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.torvolia.ease.controller.EaseUI;
import com.torvolia.ease.domain.EaseUser;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.Constants;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.GroupChatEvent;
import com.torvolia.unionpay.eventbus.MsgRecivedEvent;
import com.torvolia.unionpay.eventbus.NewFriendAskEvent;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.DateConversionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 聊天 SDK 的接入：初始化、登录状态、退出，以及把收到的消息、服务器的通知和连接异常转给应用
 */
public class DemoHelper {
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null, but
     * appContext stays null until init runs.
     */
    private static final DemoHelper instance = new DemoHelper();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private Context appContext;

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's. onUserException and
        // asyncFetchContactsFromServer rely on it, so calling them before init fails.
        appContext = context.getApplicationContext();
        PreferenceManager.init(appContext);
        EMClient.getInstance().init(appContext);
        EaseUI.getInstance().init(appContext);
        // Each call to init registers another message listener and connection listener, so a
        // second call would deliver every message and disconnect to the handlers twice.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // Every message in the batch goes through all three steps, so a batch of three
                    // messages posts three MsgRecivedEvent objects.
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                    // 主界面的未读红点和会话列表据此刷新
                    EventBusInstance.getInstance().post(new MsgRecivedEvent(message));
                    // 服务器告知收款到账：展示收款码的界面转到收款成功
                    if ("pay".equals(message.getStringAttribute(Constants.ACTION, null))) {
                        EventBusInstance.getInstance().post(new SendQRCodeEvent(SendQRCodeEvent.RECEIVE_MONEY_SUC, "suc"));
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    // Command messages carry an EMCmdMessageBody, whose action string selects the
                    // branch in onNotice.
                    onNotice(((EMCmdMessageBody) message.getBody()).action(), message);
                }
            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                // Only these two codes reach onUserException, and any other disconnect code is
                // ignored here.
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    onUserException(Constant.ACCOUNT_CONFLICT);
                } else if (errorCode == EMError.USER_REMOVED) {
                    onUserException(Constant.ACCOUNT_REMOVED);
                }
            }
        });
    }

    /**
     * 公司服务器经聊天服务器发来的通知：新的好友申请、好友已添加，群的创建（退出同值）、加人、移除、解散、改名
     */
    private void onNotice(String action, EMMessage message) {
        if (Constants.FRIEND_ASK.equals(action)) {
            // A friend request only sets the stored flag and posts an event, and no group fields
            // are read.
            AppManager.putFriendAsk(AppManager.HAS_FRIEND_ASK);
            EventBusInstance.getInstance().post(new NewFriendAskEvent());
            return;
        }
        if (Constants.ADD_CONTACT_SUC.equals(action)) {
            asyncFetchContactsFromServer(null);
            return;
        }
        // 下标即 Constants.TYPE_*
        int type = Arrays.asList(Constants.GROUP_CREAT, Constants.GROUP_ADD, Constants.GROUP_REMOVE, Constants.GROUP_JS,
                Constants.GROUP_EXIT, Constants.GROUP_UPDATE).indexOf(action);
        String groupId = message.getStringAttribute(Constants.GROUP_ID, null);
        // Unknown actions and messages without a group id stop here, with no local change and no
        // event.
        if (type < 0 || TextUtils.isEmpty(groupId)) {
            return;
        }
        String groupName = message.getStringAttribute(Constants.GROUP_NICKNAME, null);
        String masterId = message.getStringAttribute(Constants.FROM, null);
        String createTime = message.getStringAttribute(Constants.GROUP_CREATIME, null);
        // Removal and dissolution delete the local group row and the conversation, and the true
        // flag also deletes the conversation's stored messages.
        if (type == Constants.TYPE_REMOVE || type == Constants.TYPE_JS) {
            GroupDaoInstance.getInstance().deleteUser(groupId);
            EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        } else {
            // Reusing the stored row keeps any fields the message does not carry. Group type falls
            // back to the stored value when the attribute is absent, while name and master id are
            // overwritten even with null.
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            if (group == null) {
                group = new Group();
                group.setGroupId(groupId);
            }
            group.setGroupName(groupName);
            group.setMasterId(masterId);
            group.setGroupType(message.getStringAttribute(Constants.GROUP_TYPE, group.getGroupType()));
            // The time string is parsed into a long with the pattern yyyy-MM-dd HH:mm:ss before it
            // is stored.
            group.setCreateTime(DateConversionUtils.stringToLong(createTime, "yyyy-MM-dd HH:mm:ss"));
            GroupDaoInstance.getInstance().insertGroup(group);
            // 群成员随关系同步入库
            asyncFetchContactsFromServer(null);
        }
        // The event is posted for every handled group type, including removal, and carries the raw
        // time string and the index computed above.
        EventBusInstance.getInstance().post(new GroupChatEvent(groupId, groupName, masterId, createTime, type));
    }

    /**
     * 账号在别处登录或被移除：主界面按这个标记弹框并回到登录
     */
    private void onUserException(String exception) {
        Intent intent = new Intent(appContext, MainActivity.class);
        // This flag is required because the activity is started from the application context,
        // which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra's key is the conflict or removal constant and its value is true, so
        // MainActivity tells the cases apart by which key is present.
        intent.putExtra(exception, true);
        appContext.startActivity(intent);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void setCurrentUserName(String username) {
        PreferenceManager.getInstance().setCurrentUserName(username);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
        // The notifier is reset right away, not when the logout callback completes.
        EaseUI.getInstance().getNotifier().reset();
    }

    /**
     * 好友就是本地库里的联系人，按用户 id
     */
    public Map<String, EaseUser> getContactList() {
        // The map is keyed by user id, so two rows with the same id leave only the later one, and
        // a null friend list gives an empty map.
        Map<String, EaseUser> contacts = new HashMap<>();
        List<User> friends = UserDaoInstance.getInstance().getFriendList();
        if (friends != null) {
            for (User user : friends) {
                contacts.put(user.getUserId(), new EaseUser(user.getUserId(), UserHelper.getUserName(user), user.getHeadUrl()));
            }
        }
        return contacts;
    }

    /**
     * 联系人保存在应用自己的服务器上：启动同步服务拉取好友和群，完成后它发 RefreshContactsEvent；
     * callback 不回调
     */
    public void asyncFetchContactsFromServer(EMCallBack callback) {
        String userId = EMClient.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(userId)) {
            // With no logged-in user nothing is started, so no refresh event follows.
            UninoPayService.startGetRelationshipInfo(appContext, userId);
        }
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 当前用户的资料（头像）从应用服务器取，存到 PreferenceManager，聊天里自己的头像用它
     */
    public static class UserProfileManager {
        public void asyncGetCurrentUserInfo() {
            RequestParams params = new RequestParams();
            // The id is read from the SDK when the request is built, so the request carries
            // whatever getCurrentUser returns at that moment.
            params.put("userId", EMClient.getInstance().getCurrentUser());
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        // A response without a "data" object throws JSONException, which is caught
                        // and leaves the stored avatar unchanged.
                        ClientUser user = AppManager.getGson().fromJson(response.getJSONObject("data").toString(), ClientUser.class);
                        if (user != null && user.getHeadUrl() != null) {
                            // The head URL is appended to APP_URL, so a headUrl of "/a.png" is
                            // stored as APP_URL followed by "/a.png".
                            PreferenceManager.getInstance().setCurrentUserAvatar(HttpContants.APP_URL + user.getHeadUrl());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Errors and failures are ignored, so the previously stored avatar stays in place.
                @Override
                public void onError(String code, String msg) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                }
            });
        }
    }
}
