/*
 * Shows the members of one chat group, read from the local database using the groupId intent
 * extra. From this screen the user can open another member's detail screen or start adding
 * members. onCreate binds the views before calling initView, because initView fills mListView. The
 * users list built in initView is shared with the menu handler, which passes it on to the member
 * picker. When the signed-in user has no local user record, a User built from AppManager's profile
 * is placed first in the list.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.AllGroupMenberAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class AllGroupMenbersActivity extends BaseActivity {

    @Bind(R.id.all_menbers_lv) ListView mListView;

    private AllGroupMenberAdapter mAdapter;
    private String groupId;
    /**
     * Starts empty, so the adapter and the add-member menu still get a list when groupId is empty
     * or no group is stored.
     */
    private List<User> users = new ArrayList<User>();
    /**
     * Stays null unless a stored group is found; the click handler reads its name, and clicks can
     * only happen once it is set, because users stays empty otherwise.
     */
    private Group group = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_menbers);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        setToolBarTitle("群成员");
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(groupId)) {
            group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            if (group != null) {
                // Decodes the group's stored info string into User objects, replacing the empty
                // default list.
                users = User.dissolutionUserlist(group.getInfo());
                User daoUser = UserDaoInstance.getInstance()
                        .getUserByUserId(AppManager.getUserInfo().getUserId());
                // The current user is added at index 0 only when no local record exists for them;
                // for example, 3 decoded members plus this entry give the title 群成员(4).
                if (daoUser == null) {
                    User user = new User();
                    user.setHeadUrl(AppManager.getUserInfo().getHeadUrl());
                    user.setUserName(AppManager.getUserInfo().getUserName());
                    user.setUserId(AppManager.getUserInfo().getUserId());
                    users.add(0, user);
                }
                setToolBarTitle("群成员(" + users.size() + ")");
            }
        }
        mAdapter = new AllGroupMenberAdapter(this, 1, users);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到陌生人详情
                User user = (User) parent.getItemAtPosition(position);
                // Skips the signed-in user's own row, so only other members open the stranger
                // screen, which is passed 2 and the group name.
                if (user != null && !user.getUserId()
                        .equals(AppManager.getUserInfo().getUserId())) {
                    IntentUtils.gotoStrangersChatGroupActivity(mActivity, user.getUserId(),
                            2,group.getGroupName());
                }
            }
        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all_menbers, menu);
        MenuItem menuItem = menu.findItem(R.id.action_all_add);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                // 添加群成员
                IntentUtils.gotoSelectPerActivity(AllGroupMenbersActivity.this, groupId,
                        users, 1);

                // Returning false leaves the click unconsumed, so the framework may still route it
                // onwards, for example to onOptionsItemSelected.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears mListView, so the field no longer refers to the destroyed activity's
        // view.
        ButterKnife.unbind(this);
    }
}
