// Stands in for the chat SDK (in-process store, no server): command body, an action for the app
// that is not shown as a chat bubble.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
