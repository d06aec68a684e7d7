/*
 * Keeps unsent input per conversation in a plain in-memory map, so drafts vanish when the process
 * ends. Keys join the current chat user and the conversation id, which keeps one account's drafts
 * hidden from another. All access is synchronized on the single instance.
 */
package com.torvolia.ease.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天输入框里没发出去的草稿，按当前登录用户和会话 id 保存（进程内）
 */
public class EaseDraftMessageHelper {
    private static final EaseDraftMessageHelper instance = new EaseDraftMessageHelper();
    private final Map<String, String> drafts = new HashMap<>();

    public static EaseDraftMessageHelper get() {
        return instance;
    }

    private static String key(String conversationId) {
        return EMClient.getInstance().getCurrentUser() + "/" + conversationId;
    }

    /**
     * 空文字即删除草稿
     */
    public synchronized void saveDraft(String conversationId, String text) {
        // Because empty text removes the entry, hasDraftMeMsg is true only for non-empty drafts.
        if (TextUtils.isEmpty(text)) {
            drafts.remove(key(conversationId));
        } else {
            drafts.put(key(conversationId), text);
        }
    }

    public synchronized String getDraft(String conversationId) {
        return drafts.get(key(conversationId));
    }

    public synchronized boolean hasDraftMeMsg(String conversationId) {
        return drafts.containsKey(key(conversationId));
    }
}
