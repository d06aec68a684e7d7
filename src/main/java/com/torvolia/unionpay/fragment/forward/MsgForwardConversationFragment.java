/*
 * Lists recent chat conversations from the Hyphenate chat client, newest first, under a header row
 * that links to the contact and group pickers, and lets the user toggle conversations in or out of
 * the shared forward selection. initView inflates the header, attaches the adapter over
 * conversationList and fills that list once from loadConversationList; initListeners depends on
 * the header views and adapter it created. Tapping the contact or group row posts a
 * ReplaceFragmentEvent for the host to swap screens, and each toggle updates the forward bean and
 * posts a ForwardMsgEvent. When the fragment is shown again it only retitles the toolbar and
 * redraws; the conversation list is not reloaded.
 */
package com.torvolia.unionpay.fragment.forward;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.model.EaseDraftMessageHelper;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MsgForwardConversationAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ForwardMsgEvent;
import com.torvolia.unionpay.eventbus.ReplaceFragmentEvent;
import com.torvolia.unionpay.fragment.BaseFragment;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.util.KeyboardUtils;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ObjTempUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MsgForwardConversationFragment extends BaseFragment {


    @Bind(R.id.search_bar)
    EditText                      mSearchBar;
    @Bind(R.id.recently_chat_lv)
    ListView                      mRecentlyChatLv;
    private MsgForwardConversationAdapter mAdapter;
    private LinearLayout                  mLvHeaderLayout;
    private RelativeLayout                mContactRl;
    private RelativeLayout                mGroupRl;
    /**
     * Handed to the adapter, so it is only appended to in place, always followed by
     * notifyDataSetChanged.
     */
    protected List<EMConversation>        conversationList = new ArrayList<>();


    @Override
    public void initView() {
        mLvHeaderLayout = (LinearLayout) View.inflate(mHostActivity, R.layout.lv_msg_forward_conversion_header,
                null);
        mContactRl = (RelativeLayout) mLvHeaderLayout.findViewById(R.id.contact_rl);
        mGroupRl = (RelativeLayout) mLvHeaderLayout.findViewById(R.id.group_rl);
        // The header is added before setAdapter because older platform releases refuse headers on
        // a ListView that already has an adapter; passing false keeps the header row from being
        // selectable.
        mRecentlyChatLv.addHeaderView(mLvHeaderLayout, null, false);
        mAdapter = new MsgForwardConversationAdapter(mHostActivity, conversationList);
        mRecentlyChatLv.setAdapter(mAdapter);
        // Filled after setAdapter, so the explicit notify below is what makes the first rows
        // appear.
        conversationList.addAll(loadConversationList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mContactRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusInstance.getInstance().post(new ReplaceFragmentEvent("replace_contacts"));
            }
        });

        mGroupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusInstance.getInstance().post(new ReplaceFragmentEvent("replace_groups"));
            }
        });

        mAdapter.setOnRightRLClickListener(new MsgForwardConversationAdapter.OnClickListener() {
            @Override
            public void onConversionItemClick(EMConversation item) {
                clearEditText();
                String conversationId = item.getUserName();
                // Resolves the name used in the selected-names collection. For a group this is the
                // stored group name, or the id if no group row exists. For a single chat it is the
                // user's display name, and it stays empty when no user row is found.
                String tmpName = "";
                if (item.getType() == EMConversation.EMConversationType.GroupChat) {
                    Group group = GroupDaoInstance.getInstance().getGroupByGroupId(conversationId);
                    if (group != null) {
                        tmpName = group.getGroupName();
                    } else {
                        tmpName = conversationId;
                    }
                } else {
                    User user = UserDaoInstance.getInstance().getUserByUserId(conversationId);
                    if (user != null) {
                        tmpName = UserHelper.getUserName(user);
                    }
                }
                // The id is checked against all three selection maps, since the same id may have
                // been picked here, on the contacts screen or on the groups screen. If any map
                // holds it, it is removed from every map that does, and its resolved name is
                // dropped from the selected names. Otherwise the conversation object is stored in
                // the conversation map only.
                if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(item.getUserName())
                        || ObjTempUtil.getmForWardBean().getGroupMap().containsKey(item.getUserName())
                        || ObjTempUtil.getmForWardBean().getUserMap().containsKey(item.getUserName())) {
                    if (ObjTempUtil.getmForWardBean().getConversationMap().containsKey(conversationId)) {
                        ObjTempUtil.getmForWardBean().getConversationMap().remove(conversationId);
                    }
                    if (ObjTempUtil.getmForWardBean().getGroupMap().containsKey(conversationId)) {
                        ObjTempUtil.getmForWardBean().getGroupMap().remove(conversationId);
                    }
                    if (ObjTempUtil.getmForWardBean().getUserMap().containsKey(conversationId)) {
                        ObjTempUtil.getmForWardBean().getUserMap().remove(conversationId);
                    }
                    ObjTempUtil.getmForWardBean().getSelected().remove(tmpName);
                } else {
                    ObjTempUtil.getmForWardBean().getConversationMap().put(item.getUserName(), item);
                    ObjTempUtil.getmForWardBean().getSelected().add(tmpName);
                }
                refreshUI();
                EventBusInstance.getInstance().post(new ForwardMsgEvent());
            }

            @Override
            public void onIconClick(long userID) {

            }
        });
        // Hides the keyboard and drops search focus as soon as the user starts dragging the list;
        // flings and idle states do nothing.
        mRecentlyChatLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBord();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String seacherStr = s.toString();
                ToastUtil.TextToast(mHostActivity, seacherStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void hideKeyBord() {
        KeyboardUtils.hideSoftInput(mHostActivity, mSearchBar);
        mSearchBar.clearFocus();
    }

    private void refreshUI() {
        LogUtil.info("xxx", "refreshUI--->CameraSendModeConversationFragment");
        mAdapter.notifyDataSetChanged();
    }

    private void clearEditText() {
        // setText fires the text watcher even when the field is already empty, so this guard
        // avoids a toast for a blank search when there is nothing to clear.
        if (!TextUtils.isEmpty(mSearchBar.getText().toString()))
            mSearchBar.setText("");
        KeyboardUtils.hideSoftInput(mHostActivity, mSearchBar);
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg_forward_conversation, null, false);
    }

    /**
     * Keeps conversations that have a draft from the current user or at least one message, pairs
     * each with a timestamp and returns them sorted newest first. A draft-only conversation with
     * no messages is fetched again through getConversation and stamped with the current time, so
     * it sorts to the top; all others use their last message's time. For example, a draft-only
     * chat and chats last active at 1000 and 2000 come back as draft, 2000, 1000.
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Iteration holds the map's own monitor, so other code that synchronizes on the same map
        // cannot change it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (EaseDraftMessageHelper.get().hasDraftMeMsg(conversation.getUserName())
                        || conversation.getAllMessages().size() != 0) {
                    if (EaseDraftMessageHelper.get().hasDraftMeMsg(conversation.getUserName())
                            && conversation.getAllMessages().size() == 0) {
                        EMConversation myConver = EMClient.getInstance().chatManager()
                                .getConversation(conversation.getUserName());
                        sortList.add(new Pair<>(System.currentTimeMillis(), myConver));
                    } else {
                        sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        try {
            // if sorting fails, the unsorted order is kept
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips the timestamps, keeping only the conversations in sorted order.
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message, newest first
     */
    protected void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Returns 1 when the second pair's time is larger, so the later timestamp sorts ahead:
        // times 1000 and 2000 order as 2000, 1000. Equal times compare as 0, and Collections.sort
        // is stable, so such pairs keep their existing order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Binds the annotated fields to the root view produced by the base class and returns that same
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Redraws each time the fragment is shown again, so selection changes made on the contact or
     * group screens are reflected in the rows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((BaseActivity) getActivity()).setToolBarTitle("发送给");
            refreshUI();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
