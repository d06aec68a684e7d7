/*
 * Shows the conversations held by EMClient in a list that refresh rebuilds from scratch: it drops
 * conversations without messages, sorts the rest newest first and notifies the adapter. Rows take
 * names and avatars from the local User and Group DAOs, falling back to the raw id and a default
 * icon. The fragment registers with the event bus in onCreate and unregisters in onDestroy, so
 * message and group events refresh the list even while it is hidden. refresh also runs on resume
 * and whenever the fragment is shown.
 */
package com.torvolia.unionpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.CommonAdapter;
import com.torvolia.unionpay.adapter.ViewHolder;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.GroupChatEvent;
import com.torvolia.unionpay.eventbus.MsgRecivedEvent;
import com.torvolia.unionpay.helper.UserHelper;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.widget.GlideCircleImage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息页：当前用户的会话，最新的在前；每行是对方（或群）名称、最后一条消息、时间和未读数，点开进聊天
 */
public class ConversationListFragment extends BaseFragment {
    /**
     * Backing list shared with the adapter; refresh changes it in place, and the adapter picks up
     * the changes only after notifyDataSetChanged.
     */
    private final List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Null until initView runs; refresh checks this to skip work when events arrive before the
     * view exists.
     */
    private CommonAdapter<EMConversation> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onResume keeps events arriving while the fragment is
        // paused or hidden; onDestroy holds the matching unregister.
        EventBusInstance.getInstance().registerEvent(this);
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_list, container, false);
    }

    @Override
    public void initView() {
        ListView listView = (ListView) mParentView.findViewById(R.id.conversation_lv);
        // ListView shows this view by itself whenever the adapter has no rows.
        listView.setEmptyView(mParentView.findViewById(R.id.empty_tv));
        mAdapter = new CommonAdapter<EMConversation>(mHostActivity, conversationList, R.layout.item_conversation_list) {
            @Override
            public void convert(ViewHolder helper, EMConversation conversation) {
                ImageView avatar = helper.getView(R.id.avatar_iv);
                EMMessage lastMessage = conversation.getLastMessage();
                helper.setText(R.id.name_tv, getName(conversation));
                // A null last message gives empty text and time instead of failing.
                helper.setText(R.id.message_tv, lastMessage == null ? "" : EaseCommonUtils.getMessageDigest(lastMessage, mContext));
                helper.setText(R.id.time_tv, lastMessage == null ? "" : EaseCommonUtils.getTimestampString(lastMessage.getMsgTime()));
                int unread = conversation.getUnreadMsgCount();
                TextView unreadTv = helper.getView(R.id.unread_tv);
                // Counts above 99 show as 99+; e.g. 150 unread displays 99+, and 0 hides the
                // badge.
                unreadTv.setText(unread > 99 ? "99+" : String.valueOf(unread));
                unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                // Only single chats look up a User; group and chat-room rows get null and fall
                // through to the default icon.
                User user = conversation.getType() == EMConversation.EMConversationType.Chat
                        ? UserDaoInstance.getInstance().getUserByUserId(conversation.getUserName()) : null;
                if (user != null && !TextUtils.isEmpty(user.getHeadUrl())) {
                    // Head URLs are relative paths appended to APP_URL; head_2 shows as a
                    // placeholder while the circle-cropped image loads.
                    Glide.with(mContext).load(HttpContants.APP_URL + user.getHeadUrl())
                            .transform(new GlideCircleImage(mContext)).placeholder(R.mipmap.head_2).into(avatar);
                } else {
                    // With no user or an empty head URL, single chats show head_2 and groups or
                    // chat rooms show the group icon.
                    avatar.setImageResource(conversation.getType() == EMConversation.EMConversationType.Chat
                            ? R.mipmap.head_2 : R.mipmap.ease_group_icon);
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = mAdapter.getItem(position);
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    // Single chats pass an empty title, while groups pass the resolved name.
                    IntentUtils.gotoChatActivity(mHostActivity, conversation.getUserName(), EaseConstant.CHATTYPE_SINGLE, "");
                } else {
                    // Any type that is neither Chat nor GroupChat is opened as a chat room.
                    int chatType = conversation.getType() == EMConversation.EMConversationType.GroupChat
                            ? EaseConstant.CHATTYPE_GROUP : EaseConstant.CHATTYPE_CHATROOM;
                    IntentUtils.gotoChatActivity(mHostActivity, conversation.getUserName(), chatType, getName(conversation));
                }
            }
        });
    }

    /**
     * 本地库里有的用好友名或群名，否则用 id
     */
    private String getName(EMConversation conversation) {
        // The conversation's user name serves as the peer's user id for single chats and as the
        // group id otherwise; chat rooms are looked up in the group table too.
        String id = conversation.getUserName();
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            User user = UserDaoInstance.getInstance().getUserByUserId(id);
            // An empty or missing name falls back to the id; e.g. a stored user with no name shows
            // as their id.
            return user != null && !TextUtils.isEmpty(UserHelper.getUserName(user)) ? UserHelper.getUserName(user) : id;
        }
        Group group = GroupDaoInstance.getInstance().getGroupByGroupId(id);
        return group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : id;
    }

    /**
     * 重新读取会话：只留有消息的，按最后一条消息时间倒序
     */
    public void refresh() {
        if (mAdapter == null) {
            return;
        }
        conversationList.clear();
        // The SDK's conversation map gives no display order, so the sort below decides it.
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Dropping conversations without a last message also guarantees the comparator never
            // sees null.
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Compares the values directly instead of subtracting, which avoids long-to-int
                // overflow; e.g. t1=100 and t2=200 returns 1, putting c2 first.
                return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume to pick up changes made while the fragment was not resumed.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Under show/hide fragment switching onResume does not fire, so becoming visible triggers
        // the reload here.
        if (!hidden) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRecivedEvent(MsgRecivedEvent event) {
        // Delivered on the main thread, so refresh can touch the adapter directly.
        refresh();
    }

    /** 群建立、改名、解散或被移出：群名和会话随之变 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChatEvent(GroupChatEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep this fragment alive and
        // call refresh on it after it is destroyed.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }
}
