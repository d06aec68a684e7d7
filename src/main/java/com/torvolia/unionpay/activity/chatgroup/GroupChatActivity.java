/*
 * Shows the chat groups of the user from AppManager.getUserInfo() in a pull-to-refresh list,
 * backed by a local group store that a server sync keeps current. onCreate binds the views, starts
 * a sync for the user id, and fills the list from the store. onResume, onNewIntent and each
 * GroupChatEvent refill that same list from the store. A pull posts message 0 to the handler,
 * which runs the sync again, and a successful sync saves the groups and then shows them reversed.
 * The options menu leads to group creation, a row tap opens that group's chat, and onDestroy
 * unbinds, unregisters and cancels the pending sync.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.GroupAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.GroupMenber;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.GroupChatEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateConversionUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.alertview.OnItemClickListener;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 群聊天 <p/>
 */
public class GroupChatActivity extends BaseActivity {
    public static final String TAG = "GroupsActivity";
    @Bind(R.id.group_list)
    ListView groupListView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Owned by the activity and passed to every GroupAdapter it builds; refresh and the sync
     * callback mutate this one list in place instead of assigning a new one.
     */
    protected List<Group> grouplist = new ArrayList<Group>();
    private GroupAdapter groupAdapter;
    private InputMethodManager inputMethodManager;
    public static GroupChatActivity instance;
    public static boolean enterIn = false;
    /**
     * Handle of the last group-sync request, kept so onDestroy can cancel it; it stays null if no
     * sync was sent because the user id was empty.
     */
    private RequestHandle SynGroupsRequest;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refresh();
    }

    /**
     * Built with the no-arg constructor on the thread that creates the activity, the main thread,
     * so handleMessage runs there and may touch views even when the message is posted from the
     * refresh worker thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message stops the pull spinner before the switch, so the spinner disappears as
            // soon as the sync request is sent rather than when it completes.
            swipeRefreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 0:
                    // Message 0 comes only from the pull-to-refresh listener and re-runs the
                    // server sync for the current user id.
                    doSynGroups(AppManager.getUserInfo().getUserId());
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 1:
                    ToastUtil.TextToast(GroupChatActivity.this, "2131230826");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        // Registered here so GroupChatEvent posts reach onEventMainThread; onDestroy unregisters.
        EventBusInstance.getInstance().registerEvent(this);
        // Must come before the sync and initChatGroup, because both read groupListView and
        // swipeRefreshLayout.
        ButterKnife.bind(this);
        setToolBarTitle("群聊");
        instance = this;
        // While this request is pending, initChatGroup below builds the first adapter from the
        // local store; a successful sync later replaces that adapter.
        doSynGroups(AppManager.getUserInfo().getUserId());
        initChatGroup();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.em_groupchat, menu);
        MenuItem menuItem = menu.findItem(R.id.action_sendgc);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                TipsDialog.showTipDialog(mActivity,"请选择群聊类型",new String[0],"普通群聊","自律小组", new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Any position other than -1 opens SelectperGroupActivity; -1 needs a
                        // customer code from AppManager.getCgtCustInfo(), and without one it shows
                        // a toast and stops, otherwise it opens the selection screen with mode 3.
                        if(position !=-1) {
                            startActivity(SelectperGroupActivity.class);
                        }else{
                            if(AppManager.getCgtCustInfo() == null || AppManager.getCgtCustInfo().getCustCode() == null){
                                ToastUtil.TextToast(mActivity,"请先授权新商盟");
                                return;
                            }
                            IntentUtils.gotoSelectPerActivity(mActivity,null,null,3);
                        }
                    }
                });
                // Returning false leaves the click unconsumed, so normal options-item handling
                // still runs after the dialog is shown.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void initChatGroup() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clears any earlier contents and copies the store's groups; getGroupList is called once
        // for the null check and again for the copy.
        if (grouplist.size() > 0) {
            grouplist.clear();
        }
        if (GroupDaoInstance.getInstance().getGroupList() != null) {
            grouplist.addAll(GroupDaoInstance.getInstance().getGroupList());
        }
        // Mode 1 is passed here, and doSynGroups uses the same value when it rebuilds the adapter.
        groupAdapter = new GroupAdapter(GroupChatActivity.this, 1, grouplist);
        groupListView.setAdapter(groupAdapter);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The worker thread only posts message 0, so the sync itself is started on the
                // main thread through handler.
                new Thread() {
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                }.start();
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position,
                                    long l) {
                // Opens the chat with type 2, taking the group id and name from the adapter item
                // at the tapped position.
                IntentUtils.gotoChatActivity(GroupChatActivity.this, groupAdapter.getItem(position).getGroupId(), 2,groupAdapter.getItem(position).getGroupName());
                enterIn = true;

            }
        });
        groupListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch unless the window's soft input mode is exactly
                // SOFT_INPUT_STATE_HIDDEN or there is no focused view to take a window token from.
                if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and gets
                // item clicks.
                return false;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate, so groupAdapter must
        // already exist; it reloads from the store and does not contact the server.
        refresh();
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupChatEvent event) {
        // Any non-null event triggers a reload on the main thread; the event's contents are not
        // read.
        if (event != null) {
            refresh();
        }
    }

    /**
     * Refills the grouplist object that the adapters were constructed with, then notifies the
     * current adapter; the store's own order is used, not the reversed order a sync shows.
     */
    private void refresh() {
        if (grouplist.size() > 0) {
            grouplist.clear();
        }
        if (GroupDaoInstance.getInstance().getGroupList() != null) {
            grouplist.addAll(GroupDaoInstance.getInstance().getGroupList());
        }
        groupAdapter.notifyDataSetChanged();
    }


    private void doSynGroups(String userId) {
        // A null or empty user id sends nothing, shows no dialog, and leaves SynGroupsRequest
        // unchanged.
        if (!TextUtils.isEmpty(userId)) {
            showLoadingDialog();
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", userId);
            SynGroupsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/imGroup/getGroupList", requestParams, new AppHttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // The loading dialog is hidden on each callback path: success, onError and
                    // onFailure.
                    hideLoadingDialog();
                    if (response != null) {
                        if (response.has("data")) {
                            try {
                                // data is a JSON string holding a list of members; an empty value
                                // or an empty list leaves the store and the screen untouched, and
                                // a JSONException from getString is only printed.
                                String data = response.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    TypeToken<List<GroupMenber>> token = new TypeToken<List<GroupMenber>>() {
                                    };
                                    List<GroupMenber> groupMenbers = AppManager.getGson().fromJson(data, token.getType());
                                    if (groupMenbers != null && groupMenbers.size() > 0) {
                                        List<Group> g = new ArrayList<>();
                                        for (int i = 0; i < groupMenbers.size(); i++) {
                                            // Reuses the stored Group with the same id, so fields
                                            // not set below keep their stored values; otherwise a
                                            // new Group is filled. createTime is parsed into a
                                            // long with the pattern yyyy-MM-dd HH:mm:ss.
                                            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupMenbers.get(i).getGroupId());
                                            if(group == null)group = new Group();
                                            group.setGroupName(groupMenbers.get(i).getGroupName());
                                            group.setMasterId(groupMenbers.get(i).getMasterId());
                                            group.setGroupId(groupMenbers.get(i).getGroupId());
                                            group.setGroupType(groupMenbers.get(i).getGroupType());
                                            group.setCreateTime(DateConversionUtils.stringToLong(groupMenbers.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                                            g.add(group);
                                        }
                                        // The whole batch goes to insertFriendList before the
                                        // on-screen list is changed.
                                        GroupDaoInstance.getInstance().insertFriendList(g);
                                        if (grouplist.size() > 0) {
                                            grouplist.clear();
                                        }
                                        // Show the synced groups in reverse order
                                        for (int i = g.size() - 1; i >= 0; i--) {
                                            // For example, a response of A, B, C ends up shown as
                                            // C, B, A.
                                            grouplist.add(g.get(i));
                                        }
                                        // A new adapter is set instead of notifying the old one,
                                        // so row taps read their items from this adapter from now
                                        // on.
                                        groupAdapter = new GroupAdapter(GroupChatActivity.this, 1, grouplist);
                                        groupListView.setAdapter(groupAdapter);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                @Override
                public void onError(String code, String errorMessage) {
                    hideLoadingDialog();
                    // Shows the server's message as given; onFailure below uses a fixed
                    // network-error text instead.
                    ToastUtil.TextToast(mActivity, errorMessage);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, "网络异常");
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields that the sync callback reads, so the stored sync handle
        // is then passed to cancelHttpRequestHandle, and unregistering stops event-driven
        // refreshes.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        cancelHttpRequestHandle(SynGroupsRequest);
    }

    public void back(View view) {
        // Closes the screen; the View parameter lets it serve as a click handler.
        finish();
    }

}
