// Stands in for the chat SDK (in-process store, no server): every user's conversations, kept for
// the whole process like a server's store. The calls act for the user signed in now; messages to
// others wait in their conversations until they sign in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMConversation.EMConversationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> of(String user) {
        if (user == null) {
            return new HashMap<>();
        }
        Map<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private Map<String, EMConversation> mine() {
        return of(EMClient.getInstance().getCurrentUser());
    }

    private EMConversation conversation(String user, String id, EMConversationType type, boolean create) {
        Map<String, EMConversation> conversations = of(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** A copy, by conversation id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new Hashtable<>(mine());
    }

    /** null when there is no such conversation. */
    public synchronized EMConversation getConversation(String id) {
        return mine().get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversationType type, boolean createIfNotExists) {
        return conversation(EMClient.getInstance().getCurrentUser(), id, type, createIfNotExists);
    }

    /** The messages live only in the conversation, so they always go with it. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return mine().remove(id) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : mine().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : mine().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Stores the message in the sender's conversation and a received copy in the peer's (1:1) or
     * in each other member's group conversation; chat rooms have no members here. A peer who has
     * the sender on his black list gets nothing and the send fails. Listeners hear of the copies
     * that reach the user signed in now. Commands (Type.CMD) are kept in no conversation: only the
     * user signed in now gets them.
     */
    public void sendMessage(EMMessage message) {
        // Unlike the Hyphenate SDK, which sends in the background and calls the status callback
        // later, this runs entirely on the caller's thread. The callback has therefore already run
        // when sendMessage returns.
        String from = message.getFrom();
        List<EMMessage> received = new ArrayList<>();
        int error = 0;
        synchronized (this) {
            if (from == null) {
                error = EMError.USER_NOT_LOGIN;
            } else {
                EMMessage.ChatType chatType = message.getChatType();
                EMConversationType type = EMConversationType.values()[chatType.ordinal()];
                boolean cmd = message.getType() == EMMessage.Type.CMD;
                if (!cmd) {
                    conversation(from, message.getTo(), type, true).add(message);
                }
                List<String> receivers = Collections.emptyList();
                if (chatType == EMMessage.ChatType.Chat) {
                    receivers = Collections.singletonList(message.getTo());
                    if (EMClient.getInstance().contactManager().blocks(message.getTo(), from)) {
                        error = EMError.USER_PERMISSION_DENIED;
                        receivers = Collections.emptyList();
                    }
                } else if (chatType == EMMessage.ChatType.GroupChat) {
                    receivers = EMClient.getInstance().groupManager().getMembers(message.getTo());
                }
                String me = EMClient.getInstance().getCurrentUser();
                for (String user : receivers) {
                    if (!user.equals(from)) {
                        EMMessage copy = message.receivedCopy();
                        String id = chatType == EMMessage.ChatType.Chat ? from : message.getTo();
                        if (!cmd) {
                            conversation(user, id, type, true).add(copy);
                        }
                        if (user.equals(me)) {
                            received.add(copy);
                        }
                    }
                }
            }
        }
        message.setStatus(error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        EMCallBack callback = message.statusCallback;
        if (callback != null) {
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onError(error, error == EMError.USER_NOT_LOGIN ? "not logged in" : "blocked by the receiver");
            }
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners) {
                if (message.getType() == EMMessage.Type.CMD) {
                    listener.onCmdMessageReceived(received);
                } else {
                    listener.onMessageReceived(received);
                }
            }
        }
    }
}
