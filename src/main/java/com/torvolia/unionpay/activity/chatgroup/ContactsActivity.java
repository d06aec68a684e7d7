/*
 * Shows the user's friends as an A–Z list with a title row before each letter, under a header of
 * three shortcut rows. A side letter bar jumps to a section, and a menu item opens the add-contact
 * screen. The list is rebuilt by reading the friend list from the local database on a one-thread
 * executor and posting adapter changes back to the UI thread. A rebuild is queued at start, on
 * refresh and remark-name events, and after a delete succeeds. Deleting asks for confirmation,
 * sends the request to the server, then updates the local record; onDestroy ends event bus
 * registration and cancels an unfinished delete.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.AddContactActivity;
import com.torvolia.unionpay.activity.phonecontacts.PhoneContactsAcitivy;
import com.torvolia.unionpay.adapter.ContactsNewAdapter;
import com.torvolia.unionpay.base.BaseActivity;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ContactsActivity extends BaseActivity implements ContactsNewAdapter.DeleteUserListener {

    /**
     * Sections are built in this order, so "#" comes last; a friend whose first letter matches
     * none of these 27 strings is never shown.
     */
    private String[] mAllSortLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    @Bind(R.id.contact_lv)
    PinnedSectionListView mContactLv;
    @Bind(R.id.dialog)
    TextView mDialog;
    @Bind(R.id.sidrbar)
    SideBar2 mSidrbar;


    private LinearLayout mLvHeaderLayout;
    /**
     * mHeaderImgs and mTitles are read at the same index, one entry per header row, so they must
     * stay the same length and order.
     */
    private int[] mHeaderImgs = new int[]{R.mipmap.new_person, R.mipmap.group_chat, R.mipmap.phone_contact};
    private int[] mTitles = new int[]{R.string.contact_new_contacter, R.string.contact_groupchat, R.string.contact_phone};
    /**
     * These values match the header rows' ids, because initListViewHeader gives each row its loop
     * index as its id.
     */
    private final static int NEW_CONTACT_IDNEX = 0;
    private final static int CLLOCTION_GROUP_IDNEX = 1;
    private final static int PHONE_IDNEX = 2;

    private List<ContactsTypeItem> mTypeItems = new ArrayList<>();
    private ContactsNewAdapter mAdapter;
    /**
     * Holds the latest delete request, so a new delete or onDestroy can cancel it while it is
     * unfinished.
     */
    private RequestHandle mRequest;
    /**
     * One Runnable reused for every rebuild; the executor calls its run method, and it is never
     * started as a thread of its own.
     */
    private MyThread myThread;
    private List<User> allUserList = new ArrayList<>();

    /**
     * Runs from onCreate after the views are bound. The header is added before the adapter is set,
     * which older ListView versions require.
     */
    public void initView() {
        EventBusInstance.getInstance().registerEvent(this);
        initListViewHeader();
        setToolBarTitle("我的人脉");
        mAdapter = new ContactsNewAdapter(mActivity, mTypeItems);
        mAdapter.setDeleteUserListener(this);
        mContactLv.setAdapter(mAdapter);
        myThread = new MyThread();
        if (mAdapter.getCount() > 0) {
            mAdapter.clearItem();
        }
        // Moves the database read off the main thread; the first list fill happens asynchronously
        // after this returns.
        singleThreadExecutor.execute(myThread);
        initSliderBar();
        setView();
    }



    private void setView() {

    }

    private void initSliderBar() {
        mSidrbar.setTextView(mDialog);
        //设置右侧触摸监听
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionByLetter("" + s.charAt(0));
                if (position != -1) {
                    mContactLv.setSelection(position);
                }

            }
        });
    }

    /**
     * With a single worker, queued rebuilds run one after another, so one rebuild's clear is
     * posted only after the previous rebuild has posted all its adds.
     */
    ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(1);


    private class MyThread extends Thread {
        @Override
        public void run() {
            refreshUi();
        }
    }

    /**
     * Runs on the executor thread and reads the friend list there; adapter changes are posted to
     * the UI thread, a clear first and then one title row plus its contacts per letter. An empty
     * or null friend list adds nothing, so the list stays cleared.
     */
    private void refreshUi() {
        // Posts from this thread run on the UI thread in posting order, so this clear runs before
        // the adds posted below.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getCount() > 0) {
                    mAdapter.clearItem();
                }
            }
        });
        // Read on the executor thread; the field is replaced on every rebuild.
        allUserList = UserDaoInstance.getInstance().getFriendList();
        if (allUserList != null && allUserList.size() > 0) {
            // Example: friends Bob, Anna and Ben give title A plus Anna, then title B plus Bob and
            // Ben; every other letter is skipped. Each letter scans the whole list, so a rebuild
            // makes 27 passes.
            for (int i = 0; i < mAllSortLetters.length; i++) {
                final ContactsTypeItem titleItem = new ContactsTypeItem();
                // Type 0 marks a title row here, and type 1 a contact row.
                titleItem.setType(0);
                titleItem.setTitle(mAllSortLetters[i]);
                final List<ContactsTypeItem> letterContacts = getContactsByLetter(allUserList, mAllSortLetters[i]);
                // Letters without contacts get no title row.
                if (letterContacts.size() > 0) {
                    // A title row and its contacts are added in one UI task, so a section never
                    // shows without its rows.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addItem(titleItem);
                            mAdapter.addItemAll(letterContacts);
                        }
                    });
                }
            }
        }
    }


    /**
     * Keeps the database order within a letter. Each user's display name comes from UserHelper,
     * and that name's uppercase first letter is compared with the section letter.
     */
    private List<ContactsTypeItem> getContactsByLetter(List<User> allUserList, String letter) {
        List<ContactsTypeItem> contacts = new ArrayList<>();
        for (int i = 0; i < allUserList.size(); i++) {
            if (StringUtils.getFirstUpCaseLetter(UserHelper.getUserName(allUserList.get(i))).equals(letter)) {
                ContactsTypeItem tmpUserItem = new ContactsTypeItem();
                tmpUserItem.setType(1);
                tmpUserItem.setUser(allUserList.get(i));
                contacts.add(tmpUserItem);
            }
        }
        return contacts;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem addMenuItem = menu.findItem(R.id.action_add);
        addMenuItem.setIcon(R.mipmap.add_top);
        addMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(AddContactActivity.class);
                // Returning false leaves the click unconsumed, so normal menu item handling still
                // runs after the new screen is started.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public void initListViewHeader() {
        mLvHeaderLayout = (LinearLayout) View.inflate(mActivity, R.layout.lv_contact_header, null);
        for (int i = 0; i < mTitles.length; i++) {
            View view = View.inflate(mActivity, R.layout.lv_contact_header_item, null);
            View divider = view.findViewById(R.id.divider);
            // The last row hides its divider so no line appears under the final shortcut.
            if (i == mTitles.length - 1) {
                divider.setVisibility(View.INVISIBLE);
            }
            // The shared click switch tells the rows apart by this id; that is why the index
            // constants must follow the array order.
            view.setId(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case NEW_CONTACT_IDNEX:
                            // Clears the stored flag and hides the dot before the screen opens;
                            // the posted event also reaches this activity's own handler, which
                            // hides the dot again.
                            AppManager.putFriendAsk(AppManager.NO_FRIEND_ASK);
                            setRedPoint();
                            EventBusInstance.getInstance().post(new NewFriendAskEvent());
                            IntentUtils.gotoContactApplyActivity(mActivity);
                            break;
                        case CLLOCTION_GROUP_IDNEX:
                            startActivity(new Intent(mActivity, GroupChatActivity.class));
                            break;
                        case PHONE_IDNEX:
                            IntentUtils.gotoActivity(mActivity, PhoneContactsAcitivy.class);
                            break;
                    }
                }
            });
            TextView contentTv = (TextView) view.findViewById(R.id.name_tv);
            ImageView avatarIv = (ImageView) view.findViewById(R.id.avatar_iv);
            View redCommon = view.findViewById(R.id.redpoint_common_layout);
            contentTv.setText(getString(mTitles[i]));
            avatarIv.setImageResource(mHeaderImgs[i]);
            // Hidden by default; it is shown only on row 0 when the stored flag equals
            // HAS_FRIEND_ASK.
            redCommon.setVisibility(View.GONE);
            if (AppManager.HAS_FRIEND_ASK.equals(AppManager.getFriendAsk()) && i == NEW_CONTACT_IDNEX) {
                redCommon.setVisibility(View.VISIBLE);
            }
            mLvHeaderLayout.addView(view);
        }
        mContactLv.addHeaderView(mLvHeaderLayout);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_layout);
        // Binding must happen before initView, which uses the bound list, popup text and side bar.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops event handlers from rebuilding the list of a destroyed activity.
        EventBusInstance.getInstance().unRegisterEvent(this);
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewFriendAskEvent newFriendEvent) {
        if (newFriendEvent != null) {
            setRedPoint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(RefreshContactsEvent refreshContactsEvent) {
        if (refreshContactsEvent != null) {
            // Clears at once on the main thread; the queued rebuild clears again and then refills.
            if (mAdapter.getCount() > 0) {
                mAdapter.clearItem();
            }
            singleThreadExecutor.execute(myThread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModifyRemarkName(ModifyUserRemarkNameEvent modifyUserRemarkNameEvent) {
        if (modifyUserRemarkNameEvent != null) {
            if (mAdapter.getCount() > 0) {
                mAdapter.clearItem();
            }
            singleThreadExecutor.execute(myThread);
        }
    }

    /**
     * 设置小红点
     */
    private void setRedPoint() {
        // Relies on child 0 of the header being the new-contact row, which holds because rows are
        // added in index order.
        View redCommon = mLvHeaderLayout.getChildAt(0).findViewById(R.id.redpoint_common_layout);
        if (AppManager.HAS_FRIEND_ASK.equals(AppManager.getFriendAsk())) {
            redCommon.setVisibility(View.VISIBLE);
        } else {
            redCommon.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteUser(final String userId) {
        // The listener passed to TipsDialog sends the delete request for this user id.
        TipsDialog.showDialog(mActivity, "提示", "确定删除好友？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                modifyApply(userId);
            }
        });
    }

    private void modifyApply(final String friendId) {
        // Starting a new delete cancels an unfinished earlier one, so only the latest request is
        // in flight.
        if (mRequest != null && !mRequest.isFinished()) {
            mRequest.cancel(true);
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Sends an empty string when the stored user info has no user id.
        params.put("userId", AppManager.getUserInfo().getUserId() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("friendId", friendId);
        params.put("state", "0");//0:删除好友
        mRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/updateSingleApply", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int code, Header[] headers, JSONObject object) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "删除好友成功");
                // The local record changes before the rebuild is queued, so the reread sees the
                // new status.
                UserDaoInstance.getInstance().modifyFriendStatu(friendId, 1);//删除好友
                if (mAdapter.getCount() > 0) {
                    mAdapter.clearItem();
                }
                singleThreadExecutor.execute(myThread);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On a server error or network failure, only the loading dialog is hidden and a
                // message shown; the local list is left as it was.
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, errorMsg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络错误");
            }
        });
    }
}
