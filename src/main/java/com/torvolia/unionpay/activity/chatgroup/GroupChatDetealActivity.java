/*
 * Shows a group chat's details and lets the user act on the group. onCreate binds the views, loads
 * the group record from the local database by the id passed in the intent, and fills in the name,
 * the mute toggle, an owner-only or member-only button and a member grid. Members come from the
 * record's stored info string when present; otherwise they come from a network fetch, which then
 * writes the list back to the record. The shared datas list feeds both the member count and the
 * grid. Its tail holds an "加" tile and, for the owner, a "减" tile, and the grid click handler
 * relies on that tail layout. The mute, exit and dissolve actions each send a request whose handle
 * is kept, so it can be replaced by a newer one or cancelled in onDestroy.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.adapter.GroupDetealAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollGridView;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the bound views, the activity holds the group record, the member list and one request
 * handle per server call.
 */
public class GroupChatDetealActivity extends BaseActivity {


    @Bind(R.id.deteal_grid)
    ScrollGridView mGridView;//群成员列表
    @Bind(R.id.md_group_name)
    TextView group_name;//群名字
    @Bind(R.id.group_cb_top)
    CheckBox group_cb_top;//群是否顶置
    @Bind(R.id.msg_mdr_tb)
    ToggleButton mMsgMdrTb;//免打扰按钮
    @Bind(R.id.exit_group_chat)
    TextView exit;//退出群聊
    @Bind(R.id.js_group_chat)
    TextView js_group_chat;//解散群
    @Bind(R.id.all_people_text)
    TextView people_num;//群成员数

    /**
     * Row that opens the web page with the group members' sales; bound so that its click reaches
     * onClick.
     */
    @Bind(R.id.group_rl_user_sale)
    RelativeLayout groupRlUserSale;

    private GroupDetealAdapter mAdapter;
    /**
     * Local record for the group id. It stays null when the database has no such group, which
     * leaves the screen without a name, a toggle state or a grid.
     */
    private Group group;

    /**
     * Holds the group id read from the "groupId" extra.
     */
    private String userName;
    /**
     * Member list shown in the grid. Once getAddDatas has run, its last one or two entries are the
     * add/remove tiles, not real users.
     */
    private List<User> datas = new ArrayList<>();

    private RequestHandle mGetGroupMenberRequest;//根据群id获取所有群成员接口
    private RequestHandle mDissolutionMenberRequest;//解散群接口
    private RequestHandle mExitMenberRequest;
    private RequestHandle mUpdateDNDRequest;
    private int groupType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_deteal);
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("groupId");
        initView();
        // The toggle listener is registered after initView. That way the setChecked call that
        // restores the stored mute state does not fire a settings request.
        initListener();
    }

    private void initListener() {
        mMsgMdrTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle maps to noticeFlag "0", the same value initView reads back as
                // checked. So "0" means muted and "1" means notifications on.
                final String value = isChecked ? "0" : "1";
                // Falls back to the id from the intent when no group record was found.
                updateGroupSettings(AppManager.getUserInfo().getUserId(),
                        group != null ? group.getGroupId() : userName, value);
            }
        });
    }

    /**
     * 修改群设置
     *
     * @param userId 用户id
     * @param groupId 群id
     * @param noticeFlag 是否免打扰
     */
    private void updateGroupSettings(String userId, String groupId, final String noticeFlag) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("noticeFlag", noticeFlag);

        // Cancels any update still running, so after quick toggles only the latest value is sent
        // and cached.
        cancelHttpRequestHandle(mUpdateDNDRequest);

        mUpdateDNDRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/updateGroupSettings"
                , params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The local copy is updated only after the server accepts the change. With
                        // no record nothing is cached, and on failure the toggle keeps its new
                        // position.
                        if (group != null) {
                            group.setNoticeFlag(noticeFlag);
                            GroupDaoInstance.getInstance().insertGroup(group);
                        }
                    }

                    // Server-reported errors show the server's message; transport failures show a
                    // fixed network-error text.
                    @Override
                    public void onError(String code, String msg) {
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    private void initView() {
        // Local database lookup. Everything below except the member count assumes the record
        // exists.
        group = GroupDaoInstance.getInstance().getGroupByGroupId(userName);
        if (group != null) {
            if (group.getInfo() != null) {
                // The record's stored info string is decoded straight into the member list, with
                // no network call.
                datas = User.dissolutionUserlist(group.getInfo());

                User bean = UserDaoInstance.getInstance()
                        .getUserByUserId(AppManager.getUserInfo().getUserId());
                // If the logged-in user has no row in the local user table, a tile built from the
                // login info is put first so that the user still appears among the members.
                if (bean == null) {
                    User user = new User();
                    user.setHeadUrl(AppManager.getUserInfo().getHeadUrl());
                    user.setUserName(AppManager.getUserInfo().getUserName());
                    user.setUserId(AppManager.getUserInfo().getUserId());
                    datas.add(0, user);
                }

            } else {
                // With no stored member info the list is fetched instead. The call returns at
                // once, so datas is still empty below, and the count and grid are filled again
                // when the response arrives.
                initData();
            }
            group_name.setText(group.getGroupName());
            setToolBarTitle(group.getGroupName());
            // Only the owner sees the dissolve button; every other member sees the exit button.
            if (group.getMasterId().equals(AppManager.getUserInfo().getUserId())) {
                js_group_chat.setVisibility(View.VISIBLE);
            } else {
                exit.setVisibility(View.VISIBLE);
            }
            mMsgMdrTb.setChecked("0".equals(group.getNoticeFlag()));
        }
        // Counted before the tiles are appended: three members give "全部群成员(3)".
        if (datas.size() > 0) {
            people_num.setText("全部群成员(" + datas.size() + ")");
        } else {
            people_num.setText("全部群成员");
        }

        // getAddDatas appends the tiles to datas itself, so after this call datas holds the
        // members plus the tiles.
        if (group != null && group.getMasterId() != null) {
            mAdapter = new GroupDetealAdapter(this, group == null ? "" : group.getMasterId(),
                    getAddDatas(datas));
            mGridView.setAdapter(mAdapter);
            mGridView.setOnItemClickListener(clickListener);
        }
    }

    /**
     * 点击群成员：增减成员或查看成员资料
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For the owner the tail is add, then remove. With three members datas has five
            // entries: position 3 opens the picker in mode 1 and position 4 opens it in mode 2.
            if (group.getMasterId().equals(AppManager.getUserInfo().getUserId())) {//如果是群主显示
                if (position == datas.size() - 2 || datas.size() == 0) {//增加群成员
                    IntentUtils.gotoSelectPerActivity(GroupChatDetealActivity.this, userName, datas, 1);
                } else if (position == datas.size() - 1) {
                    IntentUtils.gotoSelectPerActivity(GroupChatDetealActivity.this, userName, datas, 2);
                } else if (!datas.get(position).getUserId()
                        .equals(AppManager.getUserInfo().getUserId())) {
                    // Tapping any other member opens that member's page with mode 2 and the group
                    // id; tapping oneself does nothing.
                    IntentUtils.gotoStrangersChatGroupActivity(mActivity, datas.get(position).getUserId(),
                            2,userName);
                }
            } else {
                // A non-owner has only the add tile. With three members, datas has four entries
                // and position 3 opens the picker in mode 1.
                if (position == datas.size() - 1) {//增加群成员
                    IntentUtils.gotoSelectPerActivity(GroupChatDetealActivity.this, userName, datas, 1);
                } else if (!datas.get(position).getUserId()
                        .equals(AppManager.getUserInfo().getUserId())) {
                    IntentUtils.gotoStrangersChatGroupActivity(mActivity, datas.get(position).getUserId(),
                            2,userName);
                }
            }

        }
    };

    /**
     * One handler serves all seven bound click views; the switch picks the action by view id.
     */
    @OnClick({R.id.all_people, R.id.name_of_group_chat, R.id.group_rl_user_sale, R.id.exit_group_chat, R.id.js_group_chat,
            R.id.group_chat_settop, R.id.message_disturb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_people://进入全部群成员页面

                IntentUtils.gotoAllGroupMenbersActivity(this, userName);
                break;
            case R.id.name_of_group_chat://修改群昵称
                IntentUtils.gotoModifyGroupActivity(this, userName);
                break;
            case R.id.group_rl_user_sale://查看组员销售情况
                // The page address is the user base URL plus a fixed path ending in the group id.
                IntentUtils.gotoH5Activity(mActivity,
                        HttpContants.BASE_URL_USER + "/clouderp-platform-web/Honest/selfInfo/" + userName,
                        "组员销售情况");
                break;
            case R.id.exit_group_chat://退出群
                // The request is sent only from the dialog's listener, so nothing is sent until
                // the user responds to the prompt.
                TipsDialog.showIsDialog(this, getString(R.string.prompt), getString(R.string.is_exit_group),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exitGroup();
                            }
                        });
                break;
            case R.id.js_group_chat://解散群
                TipsDialog.showIsDialog(this, getString(R.string.prompt), getString(R.string.is_js_group),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dissolutionGroup();
                            }
                        });
                break;
        }
    }

    /**
     * Appends to the list it is given and returns that same list, so datas itself gains the tiles.
     * Calling it twice on one list would add the tiles twice, which the fetch avoids by clearing
     * datas first.
     */
    private List<User> getAddDatas(List<User> datas) {
        if (group.getMasterId().equals(AppManager.getUserInfo().getUserId())) {
            User user = new User();
            user.setUserName("加");
            User user1 = new User();
            user1.setUserName("减");
            datas.add(datas.size(), user);
            datas.add(datas.size(), user1);
        } else {
            User user = new User();
            user.setUserName("加");
            datas.add(datas.size(), user);
        }
        return datas;

    }

    /**
     * 请求网络
     */
    private void initData() {
        // The loading dialog stays up until one of the three callbacks hides it.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("groupId", userName);
        // A fetch still in flight is cancelled, so only the newest response rebuilds the grid.
        cancelHttpRequestHandle(mGetGroupMenberRequest);
        mGetGroupMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getMembersByGroupId",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        try {

                            // The body must contain "data" and a code of "000". Otherwise the
                            // method returns without a message and the list stays as it was.
                            if (response.has("data")) {
                                if (!"000".equals(response.getString("code"))) {
                                    return;
                                }

                                if (response.has("data")) {
                                    String data = response.getString("data");
                                    // An empty data string leaves the current list and grid
                                    // untouched.
                                    if (!TextUtils.isEmpty(data)) {
                                        TypeToken<List<User>> token = new TypeToken<List<User>>() {
                                        };
                                        List<User> userList;
                                        // Clears the members and any tiles that initView added
                                        // before the server list goes in.
                                        if (datas.size() > 0) {
                                            datas.clear();
                                        }
                                        userList = AppManager.getGson().fromJson(data, token.getType());
                                        // The count is the server list's size, taken before any
                                        // tiles are added.
                                        people_num.setText("全部群成员("+userList.size()+")");
                                        for (int i = 0; i < userList.size(); i++) {
                                            // Entries without an id and the current user are left
                                            // as received and not saved locally.
                                            if (userList.get(i).getUserId() != null && !userList.get(i).getUserId().equals(AppManager.getUserInfo().getUserId())) {
                                                User user = UserDaoInstance.getInstance().getUserByUserId(userList.get(i).getUserId());
                                                // A member gets isMyFriend 0 only when a local row
                                                // exists whose flag is not 1. With no local row, the
                                                // member is marked 1.
                                                if (user != null && user.getIsMyFriend() != 1) {
                                                    userList.get(i).setIsMyFriend(0);
                                                } else {
                                                    userList.get(i).setIsMyFriend(1);
                                                }

                                                // A missing or blank name, such as "  ", falls back
                                                // to the mobile number.
                                                if (userList.get(i).getUserName() == null || userList.get(i).getUserName().trim().length() <= 0) {
                                                    userList.get(i).setUserName(userList.get(i).getMobile());
                                                }

                                                // Each processed member is written to the local user
                                                // table.
                                                UserDaoInstance.getInstance().insertUser(userList.get(i));
                                            }
                                        }

                                        datas.addAll(userList);

                                        mAdapter = new GroupDetealAdapter(GroupChatDetealActivity.this,
                                                group == null ? "" : group.getMasterId(), getAddDatas(datas));
                                        mGridView.setAdapter(mAdapter);
                                        // group is non-null here because initData is only reached
                                        // when the record exists. The joined string is saved so
                                        // that the next visit can build the list without the
                                        // network.
                                        group.setInfo(User.joinTogetherUserid(datas));
                                        GroupDaoInstance.getInstance().insertGroup(group);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; the dialog has already been hidden.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    //解散群
    private void dissolutionGroup() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("groupId", userName);//群Id
        params.put("userId", AppManager.getUserInfo().getUserId());//用户Id
        cancelHttpRequestHandle(mDissolutionMenberRequest);
        mDissolutionMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/deleteGroup",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // On success the group's local row and its chat conversation, including
                        // its messages, are removed before leaving.
                        GroupDaoInstance.getInstance().deleteUser(userName);
                        EMClient.getInstance().chatManager().deleteConversation(userName, true);
                        // An open chat screen is closed so that the user cannot go back into the
                        // removed group.
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                        //只要退出群后就要清空这个标志位
                        if (GroupChatActivity.enterIn) {
                            // Returns to the group list screen when the flag is set; otherwise it
                            // goes to the main screen with 0.
                            startActivity(GroupChatActivity.class);
                            GroupChatActivity.enterIn = false;
                        } else {
                            IntentUtils.gotoMainActivity(GroupChatDetealActivity.this, 0);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    //退出群
    private void exitGroup() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("groupId", userName);
        params.put("userId", AppManager.getUserInfo().getUserId());
        cancelHttpRequestHandle(mExitMenberRequest);
        mExitMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/exitGroup",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // Same cleanup and navigation as after dissolving, used when the user
                        // leaves the group instead.
                        GroupDaoInstance.getInstance().deleteUser(userName);
                        EMClient.getInstance().chatManager().deleteConversation(userName, true);
                        if (ChatActivity.activityInstance != null) {
                            ChatActivity.activityInstance.finish();
                        }
                        //只要退出群后就要清空这个标志位
                        if (GroupChatActivity.enterIn) {
                            startActivity(GroupChatActivity.class);
                            GroupChatActivity.enterIn = false;
                        } else {
                            IntentUtils.gotoMainActivity(GroupChatDetealActivity.this, 0);
                        }

                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever of the four requests is still pending when the screen is destroyed.
        cancelHttpRequestHandle(mGetGroupMenberRequest, mDissolutionMenberRequest, mExitMenberRequest, mUpdateDNDRequest);
    }
}
