/*
 * Lets the user edit their display name. onCreate prefills the field from the cached ClientUser,
 * and the toolbar item checks the text and calls modifyUserName, which posts userId and userName
 * to the update endpoint. On success the cached user is updated, a ModifyUserInfoSucEvent with
 * type "0" is posted and the screen closes. getUserInfoFromServer fetches the full user and
 * replaces the same AppManager cache.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ModifyUserInfoSucEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNameActivity extends BaseActivity {

    /**
     * Handle of the rename request, kept so a later request and onDestroy can pass it to
     * cancelHttpRequestHandle.
     */
    private RequestHandle modifyRequest;

    /**
     * Cached user read once in onCreate and used only to prefill the field.
     */
    private ClientUser mUserInfo;

    @Bind(R.id.me_modify_name_ed)
    EditText name_ed;

    private String temp;

    private RequestHandle mUserInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.fuc_modifyname_title));
        mUserInfo = AppManager.getUserInfo();
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserName())) {
            name_ed.setText(mUserInfo.getUserName());
            // Places the cursor after the prefilled name, so a 3-character name gives selection
            // index 3 and typing appends.
            name_ed.setSelection(mUserInfo.getUserName().length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_modify_icon, menu);
        MenuItem changeIcon = menu.findItem(R.id.change_icon);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                temp = name_ed.getText().toString();
                // Only empty text is rejected here: text made of spaces passes TextUtils.isEmpty
                // and is sent as it is.
                if (TextUtils.isEmpty(temp)) {
                    ToastUtil.TextToast(mActivity, "用户名不能为空");
                } else {
                    //调用修改接口
                    modifyUserName(temp);
                }
                // Returning false lets normal menu handling continue after this listener.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * //获取用户信息
     * @param userId
     */
    private void getUserInfoFromServer(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The previous user-info handle goes to cancelHttpRequestHandle before this field is
        // overwritten and the old handle is lost.
        cancelHttpRequestHandle(mUserInfoRequest);
        mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        // The data object is converted to a ClientUser with the shared Gson, and a
                        // null result leaves the cached user untouched.
                        ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        if (user != null) {
                            AppManager.putUserInfo(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only error code "100" is shown to the user; other codes just hide the loading
                // dialog.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });

    }

    private void modifyUserName(final String userName){
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // With no cached user, the userId sent is the empty string.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId():"");
        params.put("userName",userName);
        // The previous rename handle is passed to cancelHttpRequestHandle before the new one
        // replaces it.
        cancelHttpRequestHandle(modifyRequest);
        modifyRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/updateUserInfo",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // The cached user takes the name that was sent, not a value from the
                        // response, and is saved back so code reading AppManager sees the new
                        // name.
                        ClientUser tmpUser = AppManager.getUserInfo();
                        tmpUser.setUserName(userName);
                        AppManager.putUserInfo(tmpUser);
                        // Type "0" marks a name change, while the avatar screen posts "1" with the
                        // new head path.
                        EventBusInstance.getInstance().post(new ModifyUserInfoSucEvent("0",userName));
                        ModifyNameActivity.this.finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // The rename handle goes to cancelHttpRequestHandle when the screen is destroyed, since
        // its success callback finishes this activity.
        cancelHttpRequestHandle(modifyRequest);
    }
}
