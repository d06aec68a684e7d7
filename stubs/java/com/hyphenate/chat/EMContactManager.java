// Stands in for the chat SDK (in-process store, no server): each user's black list, kept for the
// whole process. A user receives no 1:1 messages from the users on his list.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    EMContactManager() {
    }

    private Set<String> of(String user) {
        Set<String> list = blackLists.get(user);
        if (list == null) {
            list = new LinkedHashSet<>();
            blackLists.put(user, list);
        }
        return list;
    }

    private Set<String> mine() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException("not logged in");
        }
        return of(me);
    }

    public synchronized List<String> getBlackListUsernames() {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? new ArrayList<String>() : new ArrayList<>(of(me));
    }

    /** both: not told apart here. */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        mine().add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        mine().remove(username);
    }

    synchronized boolean blocks(String user, String from) {
        return of(user).contains(from);
    }
}
