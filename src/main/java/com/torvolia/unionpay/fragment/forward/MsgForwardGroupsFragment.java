/*
 * Shows the locally stored groups and lets the user toggle groups in or out of the forward
 * selection shared with the conversation and contact pickers. It inflates the same layout as the
 * contacts picker and reuses its list id. initView creates the adapter over mGroupList before
 * initListeners registers the toggle handler on it. initData, and every time the fragment is shown
 * again, reload groups from the database and notify the adapter. Each toggle ends by posting a
 * ForwardMsgEvent.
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
import com.torvolia.unionpay.adapter.MsgForwardGroupsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ForwardMsgEvent;
import com.torvolia.unionpay.fragment.BaseFragment;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class MsgForwardGroupsFragment extends BaseFragment {

    @Bind(R.id.recently_chat_lv)
    ListView              mRecentlyChatLv;
    private List<ClientUser> mList      = new ArrayList<>();
    private MsgForwardGroupsAdapter mAdapter;
    /**
     * Refilled in place by getDataFromDb, so the adapter keeps the same list object.
     */
    private List<Group>             mGroupList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        ((BaseActivity) getActivity()).setToolBarTitle("群组");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_forward_contact, null, false);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, mParentView);
        mAdapter = new MsgForwardGroupsAdapter(mHostActivity, mGroupList);
        mRecentlyChatLv.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mAdapter.setOnRightRLClickListener(new MsgForwardGroupsAdapter.OnClickListener() {
            @Override
            public void onItemClick(Group item) {
                String groupId = item.getGroupId();
                // A group counts as selected when its id is in the conversation map, where it
                // lands if picked from the recent-chat list, or in the group map. Deselecting
                // removes it from both and drops its group name from the selected names, so a
                // group chosen as a conversation is unselected here.
                if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(groupId)
                        || ObjTempUtil.getmForWardBean().getGroupMap().containsKey(groupId)) {
                    if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(groupId)) {
                        ObjTempUtil.getmForWardBean().getConversationMap().remove(groupId);
                    }
                    if (ObjTempUtil.getmForWardBean().getGroupMap().containsKey(groupId)) {
                        ObjTempUtil.getmForWardBean().getGroupMap().remove(groupId);
                    }
                    ObjTempUtil.getmForWardBean().getSelected().remove(item.getGroupName());
                } else {
                    // New picks go into the group map, keyed by group id, with the group name
                    // recorded for display.
                    ObjTempUtil.getmForWardBean().getGroupMap().put(groupId, item);
                    ObjTempUtil.getmForWardBean().getSelected().add(item.getGroupName());
                }
                refreshUI();
                EventBusInstance.getInstance().post(new ForwardMsgEvent());
            }

            @Override
            public void onIconClick(Group item) {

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
        List<Group> groupList= GroupDaoInstance.getInstance().getGroupList();
        // When the query returns null or no groups, the list from the last load stays as it is.
        if (groupList != null && groupList.size() > 0) {
            mGroupList.clear();
            mGroupList.addAll(groupList);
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
