/*
 * Renames a chat group from its detail screen. onCreate reads the "groupId" extra and loads the
 * matching Group from the local store. initView then fills the text field and enables editing only
 * for the group's master. The confirm menu item rejects empty text; otherwise modifyGroupName
 * posts the new name to the server. On success it writes the name back into the cached Group,
 * opens the chat screen with the new title, and finishes. name_ed is bound in onCreate and
 * released in onDestroy.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ModifyGroupNameActivity extends BaseActivity {
    @Bind(R.id.group_modify_name)
    EditText name_ed;
    private String groupId;
    /**
     * Stays null when the extra is missing or empty or the store has no such group; initView then
     * leaves the field at its layout defaults.
     */
    private Group group;
    /**
     * Holds the text read when confirm is pressed; it is passed on to modifyGroupName.
     */
    private String temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.modify_group_name));
        groupId = getIntent().getStringExtra("groupId");
        if (groupId != null && groupId.length() > 0) {
            group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
        }
        initView();
    }

    private void initView() {
        if (group != null) {
            name_ed.setText(group.getGroupName() == null ? "" : group.getGroupName());
            // Puts the cursor at the trimmed length, so for the name "Team  " it lands at index 4,
            // after "Team"; with no name it goes to 0.
            name_ed.setSelection(group.getGroupName() == null ? 0 : group.getGroupName().trim().length());
            // Editing is enabled only when the group has a non-empty master id equal to the
            // signed-in user's id; for anyone else the name is shown read-only.
            if (!TextUtils.isEmpty(group.getMasterId()) && group.getMasterId().equals(AppManager.getUserInfo().getUserId())) {
                name_ed.setEnabled(true);
            } else {
                name_ed.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_modify_group_name, menu);
        MenuItem changeIcon = menu.findItem(R.id.group_change_icon);
        // Same master check as initView; non-masters get an empty title on the confirm item, as
        // does a screen where no group was found.
        if (group != null && !TextUtils.isEmpty(group.getMasterId()) && group.getMasterId().equals(AppManager.getUserInfo().getUserId())) {
            changeIcon.setTitle("确认");
        } else {
            changeIcon.setTitle("");
        }
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only a completely empty field is rejected; whitespace-only text is still sent.
                temp = name_ed.getText().toString();
                if (TextUtils.isEmpty(temp)) {
                    ToastUtil.TextToast(mActivity, "群组名不能为空");
                } else {
                    modifyGroupName(temp);
                }
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after this listener.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void modifyGroupName(final String temp) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Missing user info or group turn into empty strings rather than skipping the request.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("groupId", group != null ? group.getGroupId() : "");
        params.put("groupName", temp);
        AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/updateGroupInfo", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // Keeps the local record in step with the server by saving the renamed
                        // Group back through insertGroup before leaving the screen.
                        group.setGroupName(temp);
                        GroupDaoInstance.getInstance().insertGroup(group);
                        // Opens the chat for this group, passing 2 and the new name, then closes
                        // this screen so back does not return to the edit form.
                        IntentUtils.gotoChatActivity(ModifyGroupNameActivity.this, groupId, 2, temp);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A transport failure only closes the loading dialog; no message is shown,
                        // unlike onError.
                        hideLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
