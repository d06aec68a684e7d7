/*
 * Lets the user pick one other member of a group to mention, then returns that member's userId to
 * the calling activity as a RESULT_OK extra. initView loads the members from the group's stored
 * info string and removes the signed-in user. When the stored group has no info,
 * synchronousGroupChat fetches the members from the server instead. It then stores new users and
 * the rebuilt member string locally, and replaces the list adapter. The group field loaded in
 * initView is reused in that callback, and the request handle is passed to the cancel helper in
 * onDestroy.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.AllGroupMenberAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtAllPerActivity extends BaseActivity {

    @Bind(R.id.at_menbers_lv) ListView mListView;

    /**
     * Replaced with a new adapter when server members arrive, rather than refreshed in place.
     */
    private AllGroupMenberAdapter mAdapter;
    private String groupId;
    /**
     * Empty until a stored member list is decoded, so the first adapter shows no rows while
     * members are being fetched.
     */
    private List<User> users = new ArrayList<User>();
    /**
     * Set before synchronousGroupChat is called; the success callback relies on it when writing
     * the member string back.
     */
    private Group group = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_all_per);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");
        setToolBarTitle("选择要提醒的人");
        initView();
    }

    private void initView() {
        if (!TextUtils.isEmpty(groupId)) {
            group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            if (group != null) {
                if (group.getInfo() != null) {
                    users = User.dissolutionUserlist(group.getInfo());
                    // Removes only the first entry that matches the signed-in user's id; the break
                    // ends the loop right after the removal, so the shifted indices are never
                    // walked.
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).getUserId().equals(AppManager.getUserInfo().getUserId())) {
                            users.remove(users.get(i));
                            break;
                        }
                    }
                } else {
                    // 同步群成员
                    synchronousGroupChat(groupId);
                }
            }
        }
        mAdapter = new AllGroupMenberAdapter(this, 1, users);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                User user = (User) parent.getItemAtPosition(position);
                // Sends the chosen userId back under the key "userId" and closes the screen, so
                // the caller reads it from the result intent.
                if (user != null) {
                    Intent intent = new Intent();
                    intent.putExtra("userId",user.getUserId());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /**
     * Kept so that a later sync call and onDestroy can reach the running request.
     */
    private RequestHandle mGetGroupMenberRequest;

    /**
     * 根据groupId从服务器同步群成员并刷新列表
     */
    private void synchronousGroupChat(String groupId) {
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);

        if (mGetGroupMenberRequest != null && mGetGroupMenberRequest.isFinished()) {
            mGetGroupMenberRequest.cancel(true);
        }
        mGetGroupMenberRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/imGroup/getMembersByGroupId", params,
                new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (!response.has("data")) return;
                        try {
                            // Only a code of "000" is handled; with any other code this method
                            // leaves the list unchanged and shows no message.
                            if ("000".equals(response.getString("code"))) {
                                if (!response.has("data")) return;
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {

                                    // The anonymous TypeToken subclass keeps the generic
                                    // List<User> type, so Gson builds User elements instead of
                                    // maps.
                                    TypeToken<List<User>> token =
                                            new TypeToken<List<User>>() {
                                            };
                                    List<User> menbers = AppManager.getGson()
                                            .fromJson(dataStr, token.getType());
                                    if (menbers != null && menbers.size() > 0) {
                                        List<User> userList = new ArrayList<User>();
                                        User tmpUser = null;
                                        for (User menber : menbers) {
                                            // Members with no userId, or with the signed-in user's
                                            // id, are left out of both the displayed list and the
                                            // database inserts, while the group string below is
                                            // still built from all of menbers.
                                            if (TextUtils.isEmpty(menber.getUserId())) continue;
                                            if (menber.getUserId()
                                                    .equals(AppManager.getUserInfo().getUserId()))
                                                continue;
                                            tmpUser = UserDaoInstance.getInstance()
                                                    .getUserByUserId(menber.getUserId());
                                            userList.add(menber);
                                            // Only users not yet stored are inserted. For them an
                                            // empty or blank name falls back to the mobile number,
                                            // so a name of "  " becomes the mobile, and they are
                                            // given isMyFriend 1.
                                            if (tmpUser == null) {
                                                if (menber.getUserName() == null
                                                        || menber.getUserName().trim().length()
                                                        <= 0) {
                                                    menber.setUserName(menber.getMobile());
                                                }
                                                menber.setIsMyFriend(1);
                                                UserDaoInstance.getInstance().insertUser(menber);
                                            }
                                        }

                                        // 将用户允许存储到本地的群信息里面
                                        group.setInfo(User.joinTogetherUserid(menbers));
                                        GroupDaoInstance.getInstance().insertGroup(group);

                                        // Uses mActivity because inside the callback, this refers
                                        // to the callback object.
                                        mAdapter = new AllGroupMenberAdapter(mActivity, 1, userList);
                                        mListView.setAdapter(mAdapter);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Shows the message the callback receives as a toast.
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        // Transport failures show a fixed 网络异常 toast.
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Hands the request handle to the base class's cancel helper once the screen is gone.
        cancelHttpRequestHandle(mGetGroupMenberRequest);
    }
}
