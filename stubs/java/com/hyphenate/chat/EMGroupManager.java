// Stands in for the chat SDK (in-process store, no server): groups and their members, kept for the
// whole process like the chat server keeps them.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, List<String>> members = new HashMap<>();

    EMGroupManager() {
    }

    /** Groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /**
     * The server side: the app's server sets a group's members here when it creates, changes or
     * dissolves (empty list) a group. Group messages reach these members.
     */
    public synchronized void setGroupMembers(String groupId, List<String> users) {
        if (users == null || users.isEmpty()) {
            members.remove(groupId);
        } else {
            members.put(groupId, new ArrayList<>(users));
        }
    }

    synchronized List<String> getMembers(String groupId) {
        List<String> users = members.get(groupId);
        return users == null ? Collections.<String>emptyList() : new ArrayList<>(users);
    }
}
