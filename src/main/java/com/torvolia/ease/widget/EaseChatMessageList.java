/*
 * Wraps a ListView around an EaseMessageAdapter for one conversation. init must run first, because
 * it builds and attaches the adapter that setConversation, refresh and refreshSelectLast all work
 * through. refreshSelectLast reloads the messages and then scrolls to the newest row.
 * MessageListItemClickListener is the callback contract handed to the adapter and from there to
 * each row.
 */
package com.torvolia.ease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.adapter.EaseMessageAdapter;
import com.torvolia.ease.widget.chatrow.EaseCustomChatRowProvider;

/**
 * 一个会话的消息列表
 */
public class EaseChatMessageList extends ListView {
    private EaseMessageAdapter messageAdapter;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the adapter. setConversation calls the adapter without a null check, so it must not
     * run before this method.
     */
    public void init(EMConversation conversation, EaseCustomChatRowProvider customChatRowProvider, MessageListItemClickListener listener) {
        messageAdapter = new EaseMessageAdapter(getContext(), conversation, customChatRowProvider, listener);
        setAdapter(messageAdapter);
        refreshSelectLast();
    }

    /**
     * 改读另一个会话（原会话被删除后重建的）
     */
    public void setConversation(EMConversation conversation) {
        messageAdapter.setConversation(conversation);
        refreshSelectLast();
    }

    /**
     * 重新读取会话里的消息
     */
    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /**
     * 刷新并滚到最后一条
     */
    public void refreshSelectLast() {
        refresh();
        // With five messages getCount is 5, so the selection moves to index 4. An empty list skips
        // setSelection entirely.
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            setSelection(messageAdapter.getCount() - 1);
        }
    }

    public interface MessageListItemClickListener {
        /** 返回 true 表示已处理，行自己的点击不再执行 */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);

        /** 图文消息点开链接 */
        void goToH5(String url, EMMessage message);
    }
}
