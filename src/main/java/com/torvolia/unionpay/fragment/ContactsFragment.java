/*
 * Shows the user's friends as a list grouped under letter headers, below a fixed block of three
 * entry rows (new contacts, group chat, phone contacts), with a side letter bar for jumping to a
 * group. initView registers for events, builds the header block, attaches the adapter and starts a
 * worker thread. That thread reads friends from the local database, groups them by letter and
 * posts the result to the UI thread to replace the adapter's rows. Events for added friends or
 * changed remark names, and a successful delete request, rerun that load. The red dot on the
 * new-contacts row follows a friend-ask flag kept in AppManager.
 */
package com.torvolia.unionpay.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatgroup.GroupChatActivity;
import com.torvolia.unionpay.activity.phonecontacts.PhoneContactsAcitivy;
import com.torvolia.unionpay.adapter.ContactsNewAdapter;
import com.torvolia.unionpay.bean.ContactsTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ModifyUserRemarkNameEvent;
import com.torvolia.unionpay.eventbus.NewFriendAskEvent;
import com.torvolia.unionpay.eventbus.RefreshContactsEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 联系人
 */
public class ContactsFragment extends BaseFragment implements ContactsNewAdapter.DeleteUserListener {

    /**
     * Child order matches mTitles, so child 0 is the new-contacts row that setRedPoint looks up.
     */
    private LinearLayout mLvHeaderLayout;
    private ContactsNewAdapter mAdapter;
    /**
     * Section order of the list; a user whose computed first letter equals none of these 27
     * strings appears under no header.
     */
    private String[] mAllSortLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z","#"};
    /**
     * mHeaderImgs and mTitles are parallel arrays indexed by header row; the loop runs over
     * mTitles.length, so mHeaderImgs must be at least as long.
     */
    private int[] mHeaderImgs = {R.mipmap.new_person, R.mipmap.group_chat, R.mipmap.phone_contact};
    private int[] mTitles = {R.string.contact_new_contacter, R.string.contact_groupchat, R.string.contact_phone};
    private List<ContactsTypeItem> mTypeItems = new ArrayList<>();
    /**
     * Reassigned on every load and read only within that load.
     */
    private List<User> allUserList = new ArrayList<>();
    @Bind(R.id.contact_lv)
    PinnedSectionListView mContactLv;
    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar2 mSidrbar;

    /**
     * These indices are also the view ids given to the header rows and the positions of those rows
     * in mLvHeaderLayout.
     */
    private static final int NEW_CONTACT_IDNEX = 0;
    private static final int CLLOCTION_GROUP_IDNEX = 1;
    private static final int PHONE_IDNEX = 2;

    /**
     * Only the last started thread is referenced; starting a new one does not stop an earlier one.
     */
    private MyThread myThread;


    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy.
        EventBusInstance.getInstance().registerEvent(this);

        // The header is added before the adapter is set, which ListView requires on older Android
        // versions.
        initListViewHeader();

        // The list passed here starts empty; rows arrive only through addItemAll in refreshUi.
        mAdapter = new ContactsNewAdapter(mHostActivity, mTypeItems);
        mAdapter.setDeleteUserListener(this);
        mContactLv.setAdapter(mAdapter);

        // Loads friends off the main thread. Each event or delete starts a new thread, and each run
        // replaces the whole list in one step on the UI thread.
        myThread = new MyThread();
        myThread.start();

        // Must follow the adapter setup, because the letter listener queries mAdapter.
        initSliderBar();
        setView();
    }
    private void setView(){

    }
    private void initSliderBar() {

        mSidrbar.setTextView(mDialog);
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no section for
                // that letter, and the list stays where it is.
                int position = mAdapter.getPositionByLetter("" + s.charAt(0));
                if(position != -1){
                    mContactLv.setSelection(position);
                }

            }
        });


    }


    //页面加载用户数据 以及 联系人改变后的用户数据
    private class MyThread extends Thread {
        @Override
        public void run() {
            refreshUi();
        }
    }

    /**
     * Runs on a worker thread. The rows are built here, then the clear and the adds are posted to
     * the UI thread together, so the adapter is only mutated there.
     */
    private void refreshUi() {
        // Example: three friends whose computed letters are A, B, A give [A header, first A
        // friend, second A friend, B header, B friend], keeping database order within each group.
        final List<ContactsTypeItem> items = new ArrayList<>();
        allUserList = UserDaoInstance.getInstance().getFriendList();
        // With a null or empty friend list, items stays empty and the UI step below only clears
        // the adapter.
        if (allUserList != null && allUserList.size() > 0) {
            // Each letter scans the whole user list, so a load makes 27 passes over n users.
            for (int i = 0; i < mAllSortLetters.length; i++) {
                final ContactsTypeItem titleItem = new ContactsTypeItem();
                // Type 0 marks a section header; user rows get type 1 in getContactsByLetter.
                titleItem.setType(0);
                titleItem.setTitle(mAllSortLetters[i]);

                final List<ContactsTypeItem> letterContacts = getContactsByLetter(allUserList, mAllSortLetters[i]);
                // A header is added only when its letter has users, so no empty sections appear.
                if (letterContacts.size() > 0) {
                    items.add(titleItem);
                    //刷新单个分组 单项
                    items.addAll(letterContacts);
                }
            }
        }
        mHostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every load replaces the list outright, so when several loads overlap, the last
                // Runnable to reach the UI thread decides what is shown.
                if (mAdapter.getCount() > 0) {
                    mAdapter.clearItem();
                }
                if (items.size() > 0) {
                    mAdapter.addItemAll(items);
                }
            }
        });
    }

    /**
     * Returns a new list, possibly empty and never null, wrapping each user whose name's computed
     * uppercase first letter equals letter, in input order.
     */
    private List<ContactsTypeItem> getContactsByLetter(List<User> userList, String letter) {
        List<ContactsTypeItem> contacts = new ArrayList<>();
        for (int i = 0; i < userList.size(); i++) {
                if(StringUtils.getFirstUpCaseLetter(UserHelper.getUserName(userList.get(i))).equals(letter)){
                    ContactsTypeItem tmpUserItem = new ContactsTypeItem();
                    tmpUserItem.setType(1);
                    tmpUserItem.setUser(userList.get(i));
                    contacts.add(tmpUserItem);
                }

        }
        return contacts;
    }

    /**
     * Builds one row per title, gives each row its index as view id so one click listener can
     * switch on it, and adds the whole block as the list header; setRedPoint depends on this
     * having run.
     */
    public void initListViewHeader() {
        mLvHeaderLayout = (LinearLayout) View.inflate(getActivity(), R.layout.lv_contact_header, null);
        for (int i = 0; i < mTitles.length; i++) {
            View view = View.inflate(getActivity(), R.layout.lv_contact_header_item, null);
            View divider = view.findViewById(R.id.divider);
            // Only the last row (i == 2) has its divider hidden.
            if (i == (mTitles.length - 1)) {
                divider.setVisibility(View.INVISIBLE);
            }
            view.setId(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case NEW_CONTACT_IDNEX:
                            // 需要点击后红点消失  所以记录
                            AppManager.putFriendAsk(AppManager.NO_FRIEND_ASK);
                            setRedPoint();
                            // This fragment also receives the event and calls setRedPoint again in
                            // onEventMainThread.
                            EventBusInstance.getInstance().post(new NewFriendAskEvent());
                            IntentUtils.gotoContactApplyActivity(getActivity());
                            break;
                        case CLLOCTION_GROUP_IDNEX:
                            startActivity(new Intent(getActivity(), GroupChatActivity.class));
                            break;
                        case PHONE_IDNEX:
                            IntentUtils.gotoActivity(getActivity(), PhoneContactsAcitivy.class);
                            break;
                        default:
                            break;
                    }
                }
            });

            TextView contentTv = (TextView) view.findViewById(R.id.name_tv);
            ImageView avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);

            View redCommon = view.findViewById(R.id.redpoint_common_layout);

            contentTv.setText(getString(mTitles[i]));
            avatarIv.setImageResource(mHeaderImgs[i]);
            // Hidden by default; only row 0 shows it, and only while the friend-ask flag is set.
            redCommon.setVisibility(View.GONE);

            //新的朋友红点
            if(AppManager.HAS_FRIEND_ASK.equals(AppManager.getFriendAsk()) && i == NEW_CONTACT_IDNEX){
                redCommon.setVisibility(View.VISIBLE);
            }

            mLvHeaderLayout.addView(view);
        }
        mContactLv.addHeaderView(mLvHeaderLayout);

    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated root is returned rather than added to container.
        return inflater.inflate(R.layout.fragment_contacts, container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment and cancels any delete request still running.
        EventBusInstance.getInstance().unRegisterEvent(this);

        if(mRequest != null && !mRequest.isFinished()){
            mRequest.cancel(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Fills the @Bind fields from rootView through the generated binder; those fields are null
        // before this call.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the three bound view fields are null until bound again.
        ButterKnife.unbind(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFriendAskEvent event){
        if(event != null){
            //有红点消息  重置红点
            setRedPoint();
        }
    }

    /**
     * 添加好友成功 刷新联系人
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(RefreshContactsEvent event){
        if(event != null){
            // Starts a fresh load on a new thread; an earlier load may still be running.
            myThread = new MyThread();
            myThread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModifyRemarkName(ModifyUserRemarkNameEvent event) {
        if (event != null) {
            myThread = new MyThread();
            myThread.start();
        }
    }

    private void setRedPoint() {
        // Assumes child NEW_CONTACT_IDNEX of the header block is the new-contacts row.
        View redCommon = mLvHeaderLayout.getChildAt(NEW_CONTACT_IDNEX).findViewById(R.id.redpoint_common_layout);
        if( AppManager.HAS_FRIEND_ASK.equals(AppManager.getFriendAsk()) ) {
            redCommon.setVisibility(View.VISIBLE);
        }else {
            redCommon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the latest delete request so a newer request or onDestroy can cancel it.
     */
    private RequestHandle mRequest;

    @Override
    public void deleteUser(final String userId) {
        TipsDialog.showDialog(mHostActivity, "提示", "确定删除好友？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request starts only from this dialog callback.
                modifyApply(userId);
            }
        });
    }

    private void modifyApply(final String friendId) {
        // Cancels an unfinished earlier request first, so at most one delete request is held at a
        // time.
        if(mRequest != null && !mRequest.isFinished()){
            mRequest.cancel(true);
        }
        showLoadingDialog();

        RequestParams params = new RequestParams();
        // Sends an empty string when the current user has no id.
        params.put("userId", AppManager.getUserInfo().getUserId() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("friendId", friendId);
        params.put("state", "0");
        mRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/updateSingleApply", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();

                ToastUtil.TextToast(mHostActivity, "删除好友成功");
                //好友列表去掉
                UserDaoInstance.getInstance().modifyFriendStatu(friendId, 1);
                myThread = new MyThread();
                myThread.start();

            }

            @Override
            public void onError(String code, String msg) {
                // Every callback path hides the loading dialog shown before the request.
                hideLoadingDialog();

                ToastUtil.TextToast(mHostActivity, msg);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络错误");
            }
        });
    }
}
