/*
 * Shows one conversation and sends text into it. onActivityCreated reads the arguments and finds
 * the message list and input bar. setUpView then opens or creates the conversation, binds the list
 * and input listeners and restores any saved draft. While the fragment is resumed, a message
 * listener refreshes the list for incoming messages of this conversation; onPause removes that
 * listener and saves the input as a draft. Clicks and sends pass through the optional
 * EaseChatFragmentHelper, which must be set before onActivityCreated for its row provider to be
 * used.
 */
package com.torvolia.ease.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.EaseConstant;
import com.torvolia.ease.model.EaseDraftMessageHelper;
import com.torvolia.ease.widget.EaseChatInputMenu;
import com.torvolia.ease.widget.EaseChatMessageList;
import com.torvolia.ease.widget.chatrow.EaseCustomChatRowProvider;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.util.ToastUtil;

import java.util.List;

/**
 * 一个会话的聊天界面：参数 EXTRA_USER_ID（对方或群 id）、EXTRA_CHAT_TYPE（1 单聊，2 群聊，3 聊天室）。
 * 子类通过 EaseChatFragmentHelper 定制消息属性、行样式和点击
 */
public class EaseChatFragment extends Fragment {
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    /** 长按的消息 */
    protected EMMessage contextMenuMessage;
    /**
     * Optional, and every call site checks it for null. Only the row provider is read once in
     * setUpView; every other use reads the field live.
     */
    private EaseChatFragmentHelper chatFragmentHelper;

    /** 界面显示时收到本会话的消息就刷新并标为已读 */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Single-chat messages are matched by sender, while group and chat-room messages
                // are matched by their target id, which is how toChatUsername names those
                // conversations.
                String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
                if (toChatUsername.equals(id) && getActivity() != null) {
                    // The refresh touches views, so it is posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            conversation.markAllMessagesAsRead();
                            messageList.refreshSelectLast();
                        }
                    });
                    // One refresh covers the whole batch, so the loop stops at the first matching
                    // message.
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // A missing chat type falls back to single chat; EXTRA_USER_ID has no default and becomes
        // the conversation id.
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        setUpView();
    }

    protected void setUpView() {
        // Any chat type other than group or chat room maps to a single-chat conversation.
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseConstant.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        // The last argument asks the SDK to create the conversation if none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        conversation.markAllMessagesAsRead();
        messageList.init(conversation, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null,
                new EaseChatMessageList.MessageListItemClickListener() {
                    @Override
                    public boolean onBubbleClick(EMMessage message) {
                        return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
                    }

                    @Override
                    public void onBubbleLongClick(EMMessage message) {
                        // Stored before delegating, so a later context-menu action knows which
                        // message was long-pressed.
                        contextMenuMessage = message;
                        if (chatFragmentHelper != null) {
                            chatFragmentHelper.onMessageBubbleLongClick(message);
                        }
                    }

                    @Override
                    public void onUserAvatarClick(String username) {
                        if (chatFragmentHelper != null) {
                            chatFragmentHelper.onAvatarClick(username);
                        }
                    }

                    @Override
                    public void onUserAvatarLongClick(String username) {
                        if (chatFragmentHelper != null) {
                            chatFragmentHelper.onAvatarLongClick(username);
                        }
                    }

                    @Override
                    public void goToH5(String url, EMMessage message) {
                        if (chatFragmentHelper != null) {
                            chatFragmentHelper.gotoH5(url, message);
                        }
                    }
                });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onExtendMenuItemClick(int itemId, View view) {
                // A missing helper disables the extend menu entirely, and a helper returning true
                // has handled the item itself. Only unhandled ITEM_ORDER clicks fall through to
                // gotoOrderCgt.
                if (chatFragmentHelper == null || chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
                if (itemId == EaseChatInputMenu.ITEM_ORDER) {
                    chatFragmentHelper.gotoOrderCgt();
                }
            }
        });
        // Drafts are keyed by conversation id and current user, so this restores what onPause
        // saved for the same account.
        String draft = EaseDraftMessageHelper.get().getDraft(toChatUsername);
        if (draft != null) {
            inputMenu.getEditText().setText(draft);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed, so messages are not marked read while the
        // screen is hidden.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // 会话被删除（清空聊天记录）后，聊天管理器里的已是新建的那个
        EMConversation current = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversation.getType(), true);
        // The conversations are compared by reference, and the adapter keeps reading the old
        // object until setConversation hands it the new one.
        if (current != conversation) {
            conversation = current;
            messageList.setConversation(conversation);
        }
        conversation.markAllMessagesAsRead();
        messageList.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // The whole input is saved on every pause, and empty text deletes the stored draft.
        EaseDraftMessageHelper.get().saveDraft(toChatUsername, inputMenu.getEditText().getText().toString());
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * 返回键：先收起输入栏的面板，再关闭界面
     */
    public void onBackPressed() {
        // inputMenu returns false when it only collapsed a panel. The screen closes, and a chat
        // room is left, only on a press with no panel open.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
            if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
                EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
            }
        }
    }

    /**
     * 在输入框里 @ 某人
     */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        EditText editText = inputMenu.getEditText();
        // Inserts at the cursor with a trailing space; for example, "user1" with the symbol
        // becomes "@user1 ".
        editText.getText().insert(editText.getSelectionStart(), (autoAddAtSymbol ? "@" : "") + username + " ");
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * 聊天服务只收发文字和图片
     */
    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        ToastUtil.TextToast(getActivity(), "暂不支持发送视频");
    }

    protected void sendFileByUri(Uri uri) {
        ToastUtil.TextToast(getActivity(), "暂不支持发送文件");
    }

    /**
     * Helper attributes are set before the chat type and before sending, so they travel with the
     * message. Single-chat messages keep the type createTxtSendMessage gave them.
     */
    protected void sendMessage(EMMessage message) {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }

    public interface EaseChatFragmentHelper {
        /** 发送前设置消息扩展属性 */
        void onSetMessageAttributes(EMMessage message);

        /** 进入会话详情 */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** 返回 true 表示已处理，不再执行行自己的点击 */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** 返回 true 表示已处理扩展菜单项 */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Read once in setUpView; returning null leaves only the built-in rows.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        /** 扩展菜单“订货” */
        void gotoOrderCgt();

        /** 图文消息的链接 */
        void gotoH5(String url, EMMessage message);
    }
}
