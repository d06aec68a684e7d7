/*
 * Collects the targets chosen for a forward: three maps keyed by id for conversations, friends and
 * groups, plus the display names of the chosen targets. Every collection is created empty and
 * handed out directly, so callers add and remove through the getters. Keeping selected in step
 * with the maps is up to the callers.
 */
package com.torvolia.unionpay.bean;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息转发的选择结果：按 id 记下选中的会话、好友和群，selected 为已选对象的显示名
 */
public class ForwardItemBean {
    private Map<String, EMConversation> conversationMap = new HashMap<>();
    private Map<String, User> userMap = new HashMap<>();
    private Map<String, Group> groupMap = new HashMap<>();
    private List<String> selected = new ArrayList<>();

    public Map<String, EMConversation> getConversationMap() {
        return conversationMap;
    }

    public Map<String, User> getUserMap() {
        return userMap;
    }

    public Map<String, Group> getGroupMap() {
        return groupMap;
    }

    public List<String> getSelected() {
        return selected;
    }
}
