// Stands in for the chat SDK (in-process store, no server): messages that reach the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Called on the sender's thread, right after the messages are stored. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages (Type.CMD), called as onMessageReceived; they are kept in no conversation. */
    void onCmdMessageReceived(List<EMMessage> messages);
}
