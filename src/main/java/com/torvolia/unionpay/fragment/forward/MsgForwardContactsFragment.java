/*
 * Shows the friend list from the local database and lets the user toggle contacts in or out of a
 * forward selection shared with the conversation and group pickers. initView builds the adapter
 * over mList, and initListeners then attaches the toggle handler to it, so initView must run first
 * or mAdapter is still null. initData, and each time the fragment is shown again, reload the
 * friends into mList and notify the adapter. Every toggle edits the shared forward bean's maps and
 * selected names, then posts a ForwardMsgEvent so other listeners can react.
 */
package com.torvolia.unionpay.fragment.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MsgForwardContactsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ForwardMsgEvent;
import com.torvolia.unionpay.fragment.BaseFragment;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class MsgForwardContactsFragment extends BaseFragment {

    @Bind(R.id.recently_chat_lv)
    ListView     mRecentlyChatLv;
    /**
     * Filled in place and never replaced, so the list object handed to the adapter in initView
     * stays the one that later reloads change.
     */
    private List<User> mList = new ArrayList<>();
    private MsgForwardContactsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        ((BaseActivity) getActivity()).setToolBarTitle("联系人");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_forward_contact, null, false);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, mParentView);
        mAdapter = new MsgForwardContactsAdapter(mHostActivity, mList);
        mRecentlyChatLv.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mAdapter.setOnRightRLClickListener(new MsgForwardContactsAdapter.OnClickListener() {
            @Override
            public void onItemClick(User item) {
                String userId = item.getUserId();
                // A user counts as selected if their id is a key in either the conversation map
                // (picked from the recent-chat list) or the user map. Deselecting clears both, so
                // a pick made on either screen is undone here: a friend first picked as a
                // conversation is removed from the conversation map, and their display name is
                // dropped from the selected names.
                if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(userId)
                        || ObjTempUtil.getmForWardBean().getUserMap().containsKey(userId)) {
                    if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(userId)) {
                        ObjTempUtil.getmForWardBean().getConversationMap().remove(userId);
                    }
                    if (ObjTempUtil.getmForWardBean().getUserMap().containsKey(userId)) {
                        ObjTempUtil.getmForWardBean().getUserMap().remove(userId);
                    }
                    ObjTempUtil.getmForWardBean().getSelected().remove(UserHelper.getUserName(item));
                } else {
                    // New picks always go into the user map, keyed by user id. The display name
                    // from UserHelper is added to the selected names, which is the value a later
                    // removal must match.
                    ObjTempUtil.getmForWardBean().getUserMap().put(userId, item);
                    ObjTempUtil.getmForWardBean().getSelected().add(UserHelper.getUserName(item));
                }
                refreshUI();
                EventBusInstance.getInstance().post(new ForwardMsgEvent());
            }

            @Override
            public void onIconClick(User item) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getDataFromDb();
        refreshUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getDataFromDb();
            refreshUI();
        }
    }

    private void refreshUI() {
        mAdapter.notifyDataSetChanged();
    }

    private void getDataFromDb() {
        List<User> mUserListTemp = UserDaoInstance.getInstance().getFriendList();
        // A null or empty query leaves the previously loaded friends in place instead of clearing
        // the list.
        if (mUserListTemp != null && mUserListTemp.size() > 0) {
            mList.clear();
            mList.addAll(mUserListTemp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(mParentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
