package com.torvolia.ease;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.loopj.android.http.RequestParams;
import com.torvolia.ease.controller.EaseUI;
import com.torvolia.ease.domain.EaseUser;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.MsgRecivedEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.service.UninoPayService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 聊天 SDK 的接入：初始化、登录状态、退出，以及把收到的消息和连接异常转给应用
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private Context appContext;

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        PreferenceManager.init(appContext);
        EMClient.getInstance().init(appContext);
        EaseUI.getInstance().init(appContext);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    EaseUI.getInstance().getNotifier().onNewMsg(message);
                    // 主界面的未读红点和会话列表据此刷新
                    EventBusInstance.getInstance().post(new MsgRecivedEvent(message));
                }
            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int errorCode) {
                if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    onUserException(Constant.ACCOUNT_CONFLICT);
                } else if (errorCode == EMError.USER_REMOVED) {
                    onUserException(Constant.ACCOUNT_REMOVED);
                }
            }
        });
    }

    /**
     * 账号在别处登录或被移除：主界面按这个标记弹框并回到登录
     */
    private void onUserException(String exception) {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        EaseUI.getInstance().getNotifier().reset();
    }

    /**
     * 好友就是本地库里的联系人，按用户 id
     */
    public Map<String, EaseUser> getContactList() {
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
            params.put("userId", EMClient.getInstance().getCurrentUser());
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        ClientUser user = AppManager.getGson().fromJson(response.getJSONObject("data").toString(), ClientUser.class);
                        if (user != null && user.getHeadUrl() != null) {
                            PreferenceManager.getInstance().setCurrentUserAvatar(HttpContants.APP_URL + user.getHeadUrl());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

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
