/*
 * Hosts a one-to-one or group conversation. onCreate reads the peer or group id and the chat type
 * from the intent and attaches a chat fragment. onStart fills the toolbar title and the add-friend
 * bar from the local user and group tables, and when a record is missing it fetches it from the
 * server and stores it. A tap on the add bar posts a friend request, and a contacts-refresh event
 * hides the bar. While the screen is in front, a proximity listener switches audio between speaker
 * and earpiece, and a static field exposes the live instance until onDestroy.
 */
package com.torvolia.unionpay.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.ui.EaseChatFragment;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.RefreshContactsEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateConversionUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.util.EasyUtils;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    private EaseChatFragment chatFragment;
    String toChatUsername;
    int chatType;
    /**
     * Points at the live screen from onCreate until onDestroy sets it back to null.
     */
    public static ChatActivity activityInstance;
    public static final int PREMISSION_CODE_AUDIO = 0;
    /**
     * ButterKnife.bind(this) in onCreate fills these two views through the generated binder, which
     * assigns them directly, so they must not be private.
     */
    @Bind(R.id.isfrend)
    RelativeLayout isfrend;
    @Bind(R.id.chat_add)
    TextView chat_add;
    private AudioManager audioManager;
    private SensorManager sManager;
    private Sensor ligthSensor;
    private MySensorListener mySensorListener;
    /**
     * The friend request and the member fetch each keep their handle so that a new call can cancel
     * a previous one that is still running. This leaves at most one request of each kind in
     * flight.
     */
    private RequestHandle mAddUserRequest;
    private RequestHandle mGetGroupMenberRequest;
    /**
     * Group name passed in the intent. It is the title fallback when the stored group has no name,
     * and onNewIntent refreshes it.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat); //use EaseChatFragment in easemob UI library
        // Binding has to follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        activityInstance = this;
        // Pairs with unRegisterEvent in onDestroy, so RefreshContactsEvent reaches the screen for
        // its whole lifetime.
        EventBusInstance.getInstance().registerEvent(this);

        //get user id or group id
        toChatUsername = getIntent().getStringExtra("userId");
        // A missing chatType extra falls back to a single chat.
        chatType = getIntent().getIntExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
        nickName = getIntent().getStringExtra("groupName");
        // The raw id is only a first title; onStart replaces it with a stored or fetched name.
        setToolBarTitle(toChatUsername);
        initSensor();
        // A recreated screen keeps the chat fragment that the fragment manager restored.
        chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            //pass parameters to chat fragment
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            // 群聊没有加好友
            isfrend.setVisibility(View.GONE);
            // A stored group gets its title at once and a fresh member sync. An unknown id goes
            // through doSySingleGroup, which saves the group first and then syncs its members.
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(toChatUsername);
            if (group != null) {
                // Example: a stored name that is empty, with a groupName extra of "Team", gives
                // the title "Team"; a stored name "Sales" wins over the extra.
                String title = !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : nickName;
                setToolBarTitle(title);
                synchronousGroupChat(toChatUsername, group);
            } else {
                doSySingleGroup(toChatUsername);
            }
        } else if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            User user = UserDaoInstance.getInstance().getUserByUserId(toChatUsername);
            if (user != null) {
                setToolBarTitle(UserHelper.getUserName(user));
                // The stored flag drives the bar: 0 hides it, and any other value shows it.
                if (user.getIsMyFriend() == 0) {
                    isfrend.setVisibility(View.GONE);
                } else {
                    isfrend.setVisibility(View.VISIBLE);
                }
            } else {
                getUserInfoFromServer(toChatUsername);
            }
        }
    }

    /**
     * Fetches the profile of a peer that is not in the local table. When the reply carries data
     * with a non-empty userId, it stores a User built from that data and retitles the toolbar.
     * Error and failure replies, a missing data key and a JSON error all leave the screen
     * unchanged.
     */
    private void getUserInfoFromServer(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        ClientUser clientUser = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        if (clientUser != null && !TextUtils.isEmpty(clientUser.getUserId())) {
                            User user = new User();
                            user.setUserId(clientUser.getUserId());
                            user.setMobile(clientUser.getMobile());
                            // A blank name falls back to the mobile number, so a user with no name
                            // still gets a readable title.
                            user.setUserName(!TextUtils.isEmpty(clientUser.getUserName()) ? clientUser.getUserName() : clientUser.getMobile());
                            user.setHeadUrl(clientUser.getHeadUrl());
                            // 本地没有的用户不是好友
                            user.setIsMyFriend(UserDaoInstance.UN_CONTACT);
                            // 界面添加初始化
                            setToolBarTitle(user.getUserName());
                            // 把用户信息添加入本地数据库
                            UserDaoInstance.getInstance().insertUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    @OnClick(R.id.chat_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_add:
                sendApplytoFriend();
                break;
        }
    }

    /**
     * Called from onCreate, so audioManager and the proximity sensor exist before onResume
     * registers the listener. setVolumeControlStream makes the hardware volume keys adjust the
     * voice-call stream while this screen is in front.
     */
    private void initSensor() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        ligthSensor = sManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mySensorListener = new MySensorListener();
        //启用扬声器
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 10000, 0);
        audioManager.setSpeakerphoneOn(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(RefreshContactsEvent event) {
        if (event != null) {
            isfrend.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_register, menu);
        // The shared menu_register layout is reused. Only its action_next item is restyled, as a
        // settings entry that opens the single or group detail screen for the current id.
        MenuItem detailMenu = menu.findItem(R.id.action_next);
        detailMenu.setIcon(R.mipmap.msg_btn_set);
        detailMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                    IntentUtils.gotoSingleChatDetealActivity(mActivity, toChatUsername);
                } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
                    IntentUtils.gotoGroupChatDetealActivity(mActivity, toChatUsername);
                }
                // Returning false leaves the click unconsumed, so the normal menu handling still
                // runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pulls a group's member list and writes it locally. Each member other than the signed-in user
     * is inserted into the user table. The group's info field is then set to the joined member ids
     * and the group row is saved. Only a reply with code "000" and a non-empty member list changes
     * anything; other replies and failures are ignored.
     */
    private void synchronousGroupChat(final String groupId, final Group group) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        if (mGetGroupMenberRequest != null && !mGetGroupMenberRequest.isFinished()) {
            mGetGroupMenberRequest.cancel(true);
        }
        mGetGroupMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getMembersByGroupId", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.has("data")) {
                    try {
                        if ("000".equals(response.getString("code")) && response.has("data")) {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<User>> token = new TypeToken<List<User>>() {
                                };
                                // The TypeToken keeps the List<User> element type, so Gson builds
                                // User objects rather than maps.
                                List<User> menbers = AppManager.getGson().fromJson(dataStr, token.getType());
                                if (menbers != null && menbers.size() > 0) {

                                    for (User menber : menbers) {
                                        // Members without an id and the signed-in user are not
                                        // written to the user table.
                                        if (!TextUtils.isEmpty(menber.getUserId()) && !menber.getUserId().equals(AppManager.getUserInfo().getUserId())) {
                                            User tmpUser = UserDaoInstance.getInstance().getUserByUserId(menber.getUserId());
                                            // Only members unknown locally get defaults. A blank
                                            // or whitespace name such as "  " becomes the mobile
                                            // number, and the friend flag is set to 1. Known
                                            // members are re-inserted with the server's fields
                                            // exactly as received.
                                            if (tmpUser == null) {//判断是否有用户名
                                                if (menber.getUserName() == null || menber.getUserName().trim().length() <= 0) {
                                                    menber.setUserName(menber.getMobile());
                                                }
                                                menber.setIsMyFriend(1);
                                            }
                                            //防止部分用户信息不存在本地数据库
                                            UserDaoInstance.getInstance().insertUser(menber);
                                        }
                                    }
                                    // 群组成员
                                    group.setInfo(User.joinTogetherUserid(menbers));
                                    GroupDaoInstance.getInstance().insertGroup(group);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    public class MySensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading equal to the sensor's maximum range means nothing is near, so speaker
            // playback is chosen. Any smaller reading, for example 0 against a maximum of 5,
            // switches to earpiece routing.
            float mProximiny = event.values[0];
            if (mProximiny == ligthSensor.getMaximumRange()) {
                LogUtil.error("TAG", "setModeNormal" + mProximiny);
                setModeNormal();
            } else {
                LogUtil.error("TAG", "setInCallBySdk" + mProximiny);
                setInCallBySdk();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so audio routing does not
        // change while the screen is in the background.
        sManager.registerListener(mySensorListener, ligthSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sManager.unregisterListener(mySensorListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second unregister has no effect if onPause already ran. The EventBus registration from
        // onCreate is released here so events stop reaching a destroyed screen.
        sManager.unregisterListener(mySensorListener);
        EventBusInstance.getInstance().unRegisterEvent(this);
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // enter the new chat now
        String username = intent.getStringExtra("userId");
        nickName = intent.getStringExtra("groupName");
        if (nickName != null && nickName.trim().length() > 0) {
            setToolBarTitle(nickName);
        }
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The chat fragment handles back first. When EasyUtils.isSingleActivity reports this as
        // the only activity, MainActivity is started as well, so leaving the chat lands on the
        // main screen.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(ChatActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reacts to focus taken by requestAudioFocus. A permanent loss gives the focus back, and
     * regaining focus puts the device into communication mode.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(this);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    };

    /**
     * Returns true when the permission is already granted, or when it is missing and a rationale
     * should be shown. It returns false only when the permission is missing and no rationale is
     * due. A granted permission is not added to the list.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * 申请添加好友
     */
    private void sendApplytoFriend() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("friendId", toChatUsername);
        if (mAddUserRequest != null && !mAddUserRequest.isFinished()) {
            mAddUserRequest.cancel(true);
        }
        mAddUserRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendSingleApply", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "消息已发送");
                isfrend.setVisibility(View.GONE);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络错误");
            }
        });
    }

    /**
     * Fetches a group that is missing from the local table. From the reply it builds a Group with
     * groupId, groupName, masterId, groupType and createTime, saves it, syncs its members and
     * retitles the toolbar. An empty groupId sends nothing. A missing key raises a JSONException,
     * which is printed and leaves the group unsaved.
     */
    public void doSySingleGroup(final String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            RequestParams params = new RequestParams();
            params.put("groupId", groupId);
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getGroupInfo", params, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response != null && response.has("data")) {
                        try {
                            JSONObject dataStr = response.getJSONObject("data");
                            // The id from the reply, not the parameter, is stored and passed on to
                            // the member sync.
                            String groupId = dataStr.getString("groupId");
                            String groupName = dataStr.getString("groupName");
                            String masterUserId = dataStr.getString("masterId");
                            String createTime = dataStr.getString("createTime");
                            String groupType = dataStr.getString("groupType");
                            Group group = new Group();
                            group.setGroupId(groupId);
                            group.setGroupName(groupName);
                            group.setMasterId(masterUserId);
                            group.setGroupType(groupType);
                            group.setCreateTime(DateConversionUtils.stringToLong(createTime, "yyyy-MM-dd HH:mm:ss"));
                            GroupDaoInstance.getInstance().insertGroup(group);
                            synchronousGroupChat(groupId, group);
                            setToolBarTitle(groupName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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

    /**
     * Asks for permanent focus on the voice-call stream through afChangeListener and maps the
     * result: granted gives true, failed gives false, and any other result code throws an
     * IllegalAccessError.
     */
    boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(afChangeListener,
                // Use the voice call stream.
                AudioManager.STREAM_VOICE_CALL,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        boolean focusGranted;
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                focusGranted = false;
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                focusGranted = true;
                break;
            default:
                throw new IllegalAccessError("Trespass");
        }
        return focusGranted;
    }

    /**
     * Routes audio to the earpiece when something is near the sensor. On Lollipop and later it
     * enters communication mode and calls the hidden routing method; older versions enter in-call
     * mode instead. The mode is set only when it differs from the current one.
     */
    private void setInCallBySdk() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                try {
                    // hidden AudioSystem.setForceUse(usage, config), reached by reflection
                    Class<?> clazz = Class.forName("android.media.AudioSystem");
                    Method m = clazz.getMethod("setForceUse", int.class, int.class);
                    // The method is static, so the receiver is null. Each reflection failure is
                    // printed and ignored, so the speaker and volume changes below still apply.
                    m.invoke(null, 1, 1);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            // Turning off the speaker and raising the voice-call stream to its maximum volume
            // happen only while the speaker is on, so repeated near readings change nothing more.
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager
                        .setStreamVolume(
                                AudioManager.STREAM_VOICE_CALL,
                                audioManager
                                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                                AudioManager.STREAM_VOICE_CALL);
            }
        }

    }

    /**
     * Restores speaker playback in normal mode when nothing is near the sensor. The speaker is
     * switched on before the mode change. The inner block runs only if the speaker still reads off
     * afterwards; it then switches the speaker on again and sets the voice-call volume to its
     * maximum.
     */
    private void setModeNormal() {
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager
                        .setStreamVolume(
                                AudioManager.STREAM_VOICE_CALL,
                                audioManager
                                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                                AudioManager.STREAM_VOICE_CALL);
            }
        }


    }

}
