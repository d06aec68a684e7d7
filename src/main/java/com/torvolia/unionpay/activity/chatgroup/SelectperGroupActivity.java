/*
 * Shows the user's friends as an A–Z sectioned, checkable list and, depending on the mode in the
 * launching intent, creates a group chat, adds members to an existing group, or removes members
 * from it. onCreate reads the mode, the group id and a comma-separated list of current member ids.
 * initView then builds the list once: refreshUi, filterUser and getContactsByLetter fill
 * mTypeItems, which the adapter displays. The toolbar menu action collects the checked items into
 * mCurrentItems and routes them by mode to createGroup, invitedGroupMenber, removeGroupMenber or
 * getCustUserList. getCustUserList first asks the server which selected users qualify, then calls
 * createGroup or invitedGroupMenber with them.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.adapter.SelectPerGroupAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateConversionUtils;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增群用户列表选择
 */
public class SelectperGroupActivity extends BaseActivity {


    public static final int ORDINARY_ENTER = 0;//普通进入
    public static final int INVITED_ENTER = 1;//邀请进入
    public static final int REMOVE_ENTER = 2;//移除群成员
    public static final int DISCIPLINE_ENTER = 3;//进群成员限制
    public static final int DISCIPLINEINVITED_ENTER = 4;//邀请进群成员


    /**
     * refreshUi emits sections in this order, so "#" comes last, and a user whose first letter
     * matches none of these 27 entries appears in no section.
     */
    private String[] mAllSortLetters = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};


    @Bind(R.id.selectper_lv)
    PinnedSectionListView mContactLv;


    @Bind(R.id.selectper_dialog)
    TextView mDialog;

    @Bind(R.id.selectper_sidrbar)
    SideBar2 mSidrbar;

    private SelectPerGroupAdapter mAdapter;

    /**
     * The adapter's backing list: section title items (type 0) and user items (type 1) in display
     * order, where each item's check flag is its selection state.
     */
    private List<ContactsTypeItem> mTypeItems = new ArrayList<ContactsTypeItem>();
    /**
     * The selection last submitted from the menu. It is rebuilt on each menu click and is also
     * read by the checkbox listener in the invite modes.
     */
    private List<ContactsTypeItem> mCurrentItems = new ArrayList<ContactsTypeItem>();
    private List<User> allUserList = new ArrayList<>();

    /**
     * Null or empty when a new group is being created; otherwise the group being edited.
     */
    private String groupId;
    private int enterType = 0;
    /**
     * Comma-separated user ids, used by filterUser to narrow the list.
     */
    private String mCurrentUsers;

    /**
     * There is one handle per request kind. Each handle is passed to cancelHttpRequestHandle
     * before its request is sent again, and all of them are cancelled in onDestroy.
     */
    private RequestHandle mInvitedGroupRequest;
    private RequestHandle mCreateGroupRequest;
    private RequestHandle mRemoveGroupRequest;
    private RequestHandle getCustUserListRequest;//进群成员首次

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

            }

            return false;
        }
    });

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced. enterType, groupId and mCurrentUsers were read in
        // onCreate, so a new intent's extras do not rebuild the list.
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectper_group);
        ButterKnife.bind(this);
        enterType = getIntent().getIntExtra("enterType", ORDINARY_ENTER);
        mCurrentUsers = getIntent().getStringExtra("currentUsers");
        groupId = getIntent().getStringExtra("groupId");
        // A locally stored group of type "2" turns a plain invitation into
        // DISCIPLINEINVITED_ENTER, so the selected users are checked through getCustUserList
        // before being added. If the group is not stored locally, the mode stays INVITED_ENTER.
        if (!TextUtils.isEmpty(groupId)) {
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            if (group != null) {
                if ("2".equals(group.getGroupType())) {
                    if (enterType == INVITED_ENTER) {
                        //进群成员限制邀请进入
                        enterType = DISCIPLINEINVITED_ENTER;
                    }
                }
            }
        }
        initView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.em_selectper, menu);
        MenuItem menuItem = menu.findItem(R.id.action_selectper);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The selection is rebuilt from the check flags on every click, so items unchecked
                // since the previous click drop out and each checked item appears once.
                if (mCurrentItems.size() > 0) {
                    mCurrentItems.clear();
                }
                if (mTypeItems != null && mTypeItems.size() > 0) {
                    for (int i = 0; i < mTypeItems.size(); i++) {
                        if (mTypeItems.get(i).isCheck()){
                            mCurrentItems.add(mTypeItems.get(i));}
                    }
                }
                if (mCurrentItems.size() <= 0){
                    ToastUtil.TextToast(SelectperGroupActivity.this, "联系人不能为空");
                }else{
                    // An empty selection never reaches this switch. Each mode sends the selection
                    // to exactly one request method.
                    switch (enterType) {
                        case ORDINARY_ENTER:
                            createGroup(mCurrentItems);
                            break;
                        case INVITED_ENTER:
                        case DISCIPLINEINVITED_ENTER:
                            if (enterType == INVITED_ENTER) {
                                invitedGroupMenber(groupId, mCurrentItems);
                            } else {
                                //邀请进群成员
                                getCustUserList(groupId, mCurrentItems, enterType);
                            }
                            break;
                        case REMOVE_ENTER:
                            // The member ids are joined with commas and the trailing comma is
                            // dropped; for example, ids u1 and u2 give "u1,u2", the same form
                            // joinTogether produces.
                            StringBuffer removeBuffer = new StringBuffer();
                            for (int i = 0; i < mCurrentItems.size(); i++) {
                                removeBuffer.append(mCurrentItems.get(i).getUser().getUserId()).append(",");
                            }
                            if (removeBuffer != null && removeBuffer.length() > 0) {
                                removeBuffer.deleteCharAt(removeBuffer.length() - 1);
                            }
                            removeGroupMenber(groupId, removeBuffer.toString());
                            break;
                        case DISCIPLINE_ENTER:
                            //首次进群成员
                            getCustUserList(null, mCurrentItems, enterType);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false does not consume the click, so normal menu handling still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //邀请进群或首次进群成员
    private void getCustUserList(final String groupId, final List<ContactsTypeItem> mCurrentItems, final int enterType) {
        // The parameters shadow the fields of the same names, and for DISCIPLINE_ENTER the groupId
        // argument is null and not used. The server's data array lists the qualifying users by
        // userId.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The ids are sent in the form "u1,u2,u3".
        params.put("userIds", "" + joinTogether(mCurrentItems));
        cancelHttpRequestHandle(getCustUserListRequest);
        getCustUserListRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/getCustUserList", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        try {
                            JSONArray jsonObject = response.getJSONArray("data");
                            // An empty array means none of the selected users qualified, so
                            // nothing is created or added.
                            if (jsonObject.length() <= 0) {
                                ToastUtil.TextToast(mActivity, "邀请的好友没有绑定新商盟");
                            } else {
                                final List<ContactsTypeItem> usersInfo = new ArrayList<>();
                                // Both modes take only the selected contacts whose ids the server
                                // returned, or whose friend type is 002/009, each once.
                                for (int i = 0; i < jsonObject.length(); i++) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject(i);
                                    for (int j = 0; j < mCurrentItems.size(); j++) {
                                        if (!usersInfo.contains(mCurrentItems.get(j)) && (mCurrentItems.get(j).getUser().getUserId().equals(jsonObject1.getString("userId")) || "002".equals(mCurrentItems.get(j).getUser().getFriendType())||"009".equals(mCurrentItems.get(j).getUser().getFriendType()))) {
                                            usersInfo.add(mCurrentItems.get(j));
                                        }
                                    }
                                }
                                // The branch follows the enterType argument, which the menu
                                // handler passes from the field.
                                switch (enterType) {
                                    case DISCIPLINE_ENTER:
                                        // Names are joined with a trailing space, for example "Li
                                        // Wang ".
                                        String userNames = "";
                                        for (ContactsTypeItem item : usersInfo) {
                                            userNames = userNames + item.getUser().getUserName() + " ";
                                        }
                                        String tip = "\n进组成员云超市必须授权新商盟";
                                        // The dialog shows the qualifying names in black and the
                                        // tip in red. Only these users, not the whole selection,
                                        // are used for the new group.
                                        TipsDialog.showTipDialog(mActivity, "以下成员可加入自律小组", new String[]{userNames, tip}, new Integer[]{R.color.black, R.color.red}, "创建群聊", "取消创建", new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // Any position other than -1 creates the group from
                                                // the qualifying users.
                                                if (position != -1) {
                                                    createGroup(usersInfo);
                                                }
                                            }
                                        });
                                        break;
                                    case DISCIPLINEINVITED_ENTER:
                                        invitedGroupMenber(groupId, usersInfo);
                                        break;
                                }
                            }

                        } catch (JSONException e) {
                            // On malformed JSON the loading dialog has already been hidden and
                            // nothing else happens.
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

    //创建群聊
    private void createGroup(final List<ContactsTypeItem> mCurrentItems) {

        showLoadingDialog();

        RequestParams params = new RequestParams();
        // The creator is the logged-in user from AppManager.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("groupName", getGroupName(mCurrentItems));
        params.put("groupIcon", "");
        // The member ids are sent in the form "u1,u2", without the creator's own id.
        params.put("groupUsers", "" + joinTogether(mCurrentItems));
        // The group type comes from the field, not the argument: it is "1" only for
        // ORDINARY_ENTER, so the DISCIPLINE_ENTER path through getCustUserList sends "2".
        params.put("groupType", enterType == ORDINARY_ENTER ? "1" : "2");
        cancelHttpRequestHandle(mCreateGroupRequest);
        mCreateGroupRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/createGroup", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        try {
                            JSONObject jsonObject = response.getJSONObject("data");
                            String groupId = jsonObject.getString("groupId");
                            String groupName = jsonObject.getString("groupName");
                            String createTime = jsonObject.getString("createTime");
                            Group group = new Group();
                            group.setGroupId(groupId);
                            group.setGroupName(groupName);
                            // The local record repeats the type sent to the server; onCreate reads
                            // this value later to choose DISCIPLINEINVITED_ENTER.
                            group.setGroupType(enterType == ORDINARY_ENTER ? "1" : "2");
                            // The server's createTime text in "yyyy-MM-dd HH:mm:ss" form is
                            // converted to a long.
                            group.setCreateTime(DateConversionUtils.stringToLong(createTime, "yyyy-MM-dd HH:mm:ss"));
                            group.setMasterId(AppManager.getUserInfo().getUserId());
                            // The group is stored before the chat opens, so getGroupByGroupId
                            // finds it when this screen is reopened for the group.
                            GroupDaoInstance.getInstance().insertGroup(group);
                            // The chat opens with type 2 and this activity finishes, so Back does
                            // not return to the selection list.
                            IntentUtils.gotoChatActivity(SelectperGroupActivity.this, groupId, 2, groupName);
                            SelectperGroupActivity.this.finish();
                        } catch (JSONException e) {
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

    //邀请进群成员
    private void invitedGroupMenber(final String groupId, List<ContactsTypeItem> invitUserIds) {
        // The ids are joined the same way as in joinTogether; an empty list gives an empty string.
        StringBuffer addBuffer = new StringBuffer();
        for (int i = 0; i < invitUserIds.size(); i++) {
            addBuffer.append(invitUserIds.get(i).getUser().getUserId()).append(",");
        }
        if (addBuffer != null && addBuffer.length() > 0) {
            addBuffer.deleteCharAt(addBuffer.length() - 1);
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("addedUsers", addBuffer.toString());
        cancelHttpRequestHandle(mInvitedGroupRequest);
        mInvitedGroupRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/addMemberToGroup", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // ChatActivity receives the group id under the "userId" key, together with
                        // chatType 2.
                        SelectperGroupActivity.this.startActivity(new Intent(SelectperGroupActivity.this, ChatActivity.class).putExtra("userId",
                                groupId).putExtra("chatType", 2));
                        SelectperGroupActivity.this.finish();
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

    //移除群成员
    private void removeGroupMenber(final String groupId, String deleteId) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("userId", AppManager.getUserInfo().getUserId());
        // deleteId is the comma-joined id list built in the menu handler.
        params.put("deleteUsers", deleteId);
        cancelHttpRequestHandle(mRemoveGroupRequest);
        mRemoveGroupRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/deleteMemberToGroup", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(2);
                            }
                        }).start();
                        // As after inviting, the group chat opens and this screen finishes.
                        SelectperGroupActivity.this.startActivity(new Intent(SelectperGroupActivity.this, ChatActivity.class).putExtra("userId",
                                groupId).putExtra("chatType", 2));
                        SelectperGroupActivity.this.finish();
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


    /**
     * 根据成员名称生成群名称，成员超过5人时只用当前用户名称
     */
    private String getGroupName(List<ContactsTypeItem> items) {
        // Because the loop condition also tests items.size() <= 5, a selection of more than five
        // people skips every member name. For example, choosing Li and Wang as user Zhao gives
        // "Li、Wang、Zhao", while choosing six people gives "Zhao". Null or blank names are skipped.
        StringBuffer buffer = new StringBuffer();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size() && items.size() <= 5; i++) {
                if (items.get(i).getUser().getUserName() != null && items.get(i).getUser().getUserName().trim().length() > 0) {
                    buffer.append(items.get(i).getUser().getUserName()).append("、");
                }

            }
        }
        if (AppManager.getUserInfo().getUserName() != null) {
            buffer.append(AppManager.getUserInfo().getUserName()).append("、");
        }
        if (buffer != null && buffer.length() > 0) {
            // Drops the trailing separator; if no name was appended, the result is empty.
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();

    }

    /**
     * 拼接选择的用户id
     */
    private StringBuffer joinTogether(List<ContactsTypeItem> items) {
        // Ids are comma-joined without a trailing comma, and a null or empty list gives an empty
        // buffer. Callers prefix "" to the returned StringBuffer to pass it as a String.
        StringBuffer userIds = new StringBuffer();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                userIds.append(items.get(i).getUser().getUserId()).append(",");
            }
        }
        if (userIds != null && userIds.length() > 0) {
            userIds.deleteCharAt(userIds.length() - 1);
        }
        return userIds;
    }

    /**
     * 设置toolbar和列表
     */
    private void initView() {
        // Both discipline modes share the titles of their plain counterparts.
        switch (enterType) {
            case ORDINARY_ENTER:
            case DISCIPLINE_ENTER:
                setToolBarTitle(getString(R.string.activity_title_sg));
                break;
            case INVITED_ENTER:
            case DISCIPLINEINVITED_ENTER:
                setToolBarTitle(getString(R.string.activity_title_addsg));
                break;
            case REMOVE_ENTER:
                setToolBarTitle(getString(R.string.activity_title_removesg));
                break;
        }
        // The adapter is given mTypeItems itself, so whatever refreshUi adds to that list is shown
        // after notifyDataSetChanged.
        mAdapter = new SelectPerGroupAdapter(this, mTypeItems);
        mContactLv.setAdapter(mAdapter);
        mAdapter.setOnClickChekBoxListener(onClickChekBoxListener);
        // refreshUi must run after the adapter is created, because it ends by notifying that
        // adapter.
        refreshUi();
        initSliderBar();
    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means the letter has no section, so the list does not move.
                int position = mAdapter.getPositionByLetter(s.charAt(0) + "");

                if (position != -1) {
                    mContactLv.setSelection(position);
                }
            }
        });
    }

    /**
     * 提供checkbox监听
     */
    private SelectPerGroupAdapter.OnClickChekBoxListener onClickChekBoxListener = new SelectPerGroupAdapter.OnClickChekBoxListener() {
        @Override
        public void OnClickChekBox(int position, boolean boo, CheckBox chekbox) {
            // In the create, remove and discipline modes a click just sets the item's flag and the
            // checkbox to boo.
            switch (enterType) {
                case ORDINARY_ENTER:
                case REMOVE_ENTER:
                case DISCIPLINE_ENTER:
                    mTypeItems.get(position).setCheck(boo);
                    chekbox.setChecked(boo);
                    break;
                case INVITED_ENTER:
                case DISCIPLINEINVITED_ENTER:
                    // In the invite modes, an item that is checked and part of the last submitted
                    // selection stays checked whatever boo is, so it cannot be unchecked after a
                    // submission. Other items follow boo.
                    if (mTypeItems.get(position).isCheck() && mCurrentItems.contains(mTypeItems.get(position))) {
                        mTypeItems.get(position).setCheck(true);
                        chekbox.setChecked(true);
                    } else {
                        mTypeItems.get(position).setCheck(boo);
                        chekbox.setChecked(boo);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新联系人列表
     */
    private void refreshUi() {
        // Called once from initView; mTypeItems is appended to, never cleared.
        switch (enterType) {
            case ORDINARY_ENTER:
            case INVITED_ENTER:
            case DISCIPLINE_ENTER:
            case DISCIPLINEINVITED_ENTER:
                allUserList = UserDaoInstance.getInstance().getFriendListExcludeXIAOYUN();
                break;
            case REMOVE_ENTER:
                // Remove mode uses the "All" friend list and then drops the first entry with the
                // logged-in user's id, so that user cannot select themselves.
                allUserList = UserDaoInstance.getInstance().getFriendListExcludeXIAOYUNAll();
                for (int i = 0; i < allUserList.size(); i++) {
                    if (allUserList.get(i).getUserId().equals(AppManager.getUserInfo().getUserId())) {
                        allUserList.remove(allUserList.get(i));
                        break;
                    }
                }
                break;
        }
        // When member ids were passed in, filterUser replaces the list according to the mode.
        if (mCurrentUsers != null && mCurrentUsers.length() > 0) {
            allUserList = filterUser(mCurrentUsers);
        }
        if (allUserList != null && allUserList.size() > 0) {
            // For each of the 27 letters, a title item is added only if at least one user falls
            // under it, followed by those users in allUserList order. For example, users with
            // first letters L, L and W give title L, the two L users, title W, then the W user.
            for (int i = 0; i < mAllSortLetters.length; i++) {
                ContactsTypeItem titleItem = new ContactsTypeItem();
                titleItem.setType(0);
                titleItem.setTitle(mAllSortLetters[i]);

                List<ContactsTypeItem> tmpContactsList = getContactsByLetter(allUserList, mAllSortLetters[i]);

                if (tmpContactsList.size() > 0) {
                    mTypeItems.add(titleItem);
                    mTypeItems.addAll(tmpContactsList);
                }
            }
        }
        // The adapter is notified even when nothing was added, in which case it shows an empty
        // list.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the whole user list once per letter, so refreshUi makes 27 passes. Each user whose
     * StringUtils.getFirstUpCaseLetter result equals the letter gets a new type-1 item wrapping
     * the User.
     */
    private List<ContactsTypeItem> getContactsByLetter(List<User> userList, String letter) {
        List<ContactsTypeItem> itemLists = new ArrayList<ContactsTypeItem>();

        for (int i = 0; i < userList.size(); i++) {

            if (StringUtils.getFirstUpCaseLetter(userList.get(i).getUserName()).equals(letter)) {
                ContactsTypeItem tmpUserItem = new ContactsTypeItem();
                tmpUserItem.setType(1);
                tmpUserItem.setUser(userList.get(i));
                itemLists.add(tmpUserItem);
            }

        }
        return itemLists;
    }

    /**
     * 过滤选择的用户
     */
    private List<User> filterUser(String currentUsers) {
        // currentUsers is split on commas, so "u1,u2" gives the ids u1 and u2.
        String[] sourceStrArray = currentUsers.split(",");
        List<User> myUsers = new ArrayList<>();
        List<User> removeUsers = new ArrayList<>();
        // The invite modes collect users already in the group for removal, and remove mode keeps
        // only the group's members. ORDINARY_ENTER and DISCIPLINE_ENTER add nothing, so for them
        // the result is an empty list.
        for (int i = 0; i < allUserList.size(); i++) {
            switch (enterType) {
                case INVITED_ENTER:
                case DISCIPLINEINVITED_ENTER:
                    for (int k = 0; k < sourceStrArray.length; k++) {
                        if (sourceStrArray[k].equals(allUserList.get(i).getUserId())) {
                            removeUsers.add(allUserList.get(i));
                        }
                    }
                    break;
                case REMOVE_ENTER:
                    for (int k = 0; k < sourceStrArray.length; k++) {
                        if (sourceStrArray[k].equals(allUserList.get(i).getUserId())) {
                            myUsers.add(allUserList.get(i));
                        }
                    }
                    break;
                case ORDINARY_ENTER:
                    break;
            }
        }
        // The invite modes remove the existing members from allUserList itself and return what
        // remains. For example, with users u1, u2, u3 and currentUsers "u1,u3", invite modes give
        // [u2] and remove mode gives [u1, u3].
        if (enterType == INVITED_ENTER || enterType == DISCIPLINEINVITED_ENTER) {
            if (removeUsers.size() > 0) {
                for (int i = 0; i < removeUsers.size(); i++) {
                    if (allUserList.contains(removeUsers.get(i))) {
                        allUserList.remove(removeUsers.get(i));
                    }
                }
            }
            myUsers.addAll(allUserList);
        }
        return myUsers;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all four request kinds this screen can start, then releases the bound views.
        cancelHttpRequestHandle(mCreateGroupRequest, mInvitedGroupRequest, mRemoveGroupRequest, getCustUserListRequest);
        ButterKnife.unbind(this);
    }
}
