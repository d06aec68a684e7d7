/*
 * Shows the current user's friend applications and lets the user accept one. The adapter is
 * created first, over the shared mDatas list, with the activity as its click listener. A POST then
 * fetches the apply list, whose "data" string is parsed with Gson and appended to mDatas.
 * Accepting an item posts an update with state "1". On success the item is marked accepted in
 * place, stored as a local user, and a RefreshContactsEvent is posted. Both requests go through
 * the single mRequest handle, so starting one cancels the other, and onDestroy cancels the last
 * one.
 */
package com.torvolia.unionpay.activity.contacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ContactApplyAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ServerFriend;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.RefreshContactsEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人-申请与通知
 */

public class ContactApplyActivity extends BaseActivity implements ContactApplyAdapter.StatuTvClickListener{
    private static final int ADD_SUC = 1;
    @Bind(R.id.apply_lv)
      ListView mApplyLv;

    /**
     * Backing list shared by reference with the adapter. Server results are appended here and
     * accepted items are replaced by position, each followed by notifyDataSetChanged so the list
     * view matches.
     */
    List<ServerFriend> mDatas = new ArrayList<>();
    ContactApplyAdapter mAdapter;
    /**
     * Handle of the most recent request. Each new request cancels the previous one through it, so
     * only one of the fetch or accept calls is ever in flight.
     */
    private RequestHandle mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_apply);
        ButterKnife.bind(this);
        setToolBarTitle("申请与通知");
        // Must run before initDatas, because the fetch callback calls
        // mAdapter.notifyDataSetChanged and would hit a null adapter otherwise.
        initListener();
        initDatas();

    }

    private void initDatas() {
        getDataFromServer();
    }

    /**
     * 请求服务器获取数据
     */
    private void getDataFromServer() {
        cancelHttpRequestHandle(mRequest);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // With no logged-in user info the request still goes out, with an empty userId.
        params.put("userId",AppManager.getUserInfo()!= null?AppManager.getUserInfo().getUserId():"");
        mRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/getApplyList",params,
                new AppHttpCallBack(){

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // The dialog is hidden first, so a response without a "data" key just
                        // leaves the list as it was.
                        if (response == null || !response.has("data"))  return;
                        try {
                            String dataStr = response.getString("data");
                            // An empty data string stops here, before Gson parses anything.
                            if (TextUtils.isEmpty(dataStr)) return;
                            TypeToken<List<ServerFriend>> token = new TypeToken<List<ServerFriend>>(){};
                            List<ServerFriend> mTempFrinds = AppManager.getGson().fromJson(dataStr,token.getType());
                            // Appends rather than replaces, so any entries already in mDatas stay
                            // in the list.
                            mDatas.addAll(mTempFrinds);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        // Only error code "100" shows the server's message; other codes just close
                        // the dialog.
                        if ("100".equals(code)){
                            ToastUtil.TextToast(mActivity,msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        // Transport-level failures always show the generic network error toast.
                        ToastUtil.TextToast(mActivity,"网络错误");
                    }

                });
    }

    private void initListener() {
        mAdapter = new ContactApplyAdapter(mActivity,mDatas);
        mAdapter.setClickListener(this);
        mApplyLv.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(mRequest);

    }

    @Override
    public void onAgreeClick(int position, ServerFriend item) {
        // Rejects the click before any request when either the user id or the applicant's friend
        // id is empty.
        if (TextUtils.isEmpty(AppManager.getUserInfo().getUserId()) || TextUtils.isEmpty(item.getFriendId())){
            ToastUtil.TextToast(mActivity,"用户信息异常。");
            return;
        }
        modifyApply(position, item);
    }

    /**
     * 修改申请内容 position 为adapter中的position
     * @param position
     */
    private void modifyApply(final int position, final ServerFriend item) {
        // Reusing mRequest means accepting while the list is still loading cancels that fetch.
        cancelHttpRequestHandle(mRequest);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId",AppManager.getUserInfo().getUserId() != null ?AppManager.getUserInfo().getUserId():"");
        params.put("friendId",item.getFriendId());
        // State "1" is the accepted state; the same value is written to the local item on success.
        params.put("state","1");
        mRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/updateSingleApply", params,
                new AppHttpCallBack(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        LogUtil.info(TAG,response.toString());
                        ToastUtil.TextToast(mActivity,"添加成功");
                        item.setState("1");
                        // The position is the adapter position passed in by onAgreeClick, so the
                        // row at that index is redrawn with the new state.
                        mDatas.set(position, item);
                        mAdapter.notifyDataSetChanged();
                        User newFriendUser = UserHelper.ServerFriendToUser(item);
                        // When the conversion yields null, the row still shows as accepted, but no
                        // local user is stored and no refresh event is posted.
                        if (newFriendUser != null){
                            UserDaoInstance.getInstance().insertUser(newFriendUser);
                            EventBusInstance.getInstance().post(new RefreshContactsEvent());
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        if ("100".equals(code)){
                            ToastUtil.TextToast(mActivity,msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity,"网络错误");
                    }
                });
    }
}
