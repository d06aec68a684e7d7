// Stands in for the chat SDK (in-process store, no server): chat rooms. Nothing joins a room here,
// so a room keeps no members and leaving one changes nothing.
package com.hyphenate.chat;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public void leaveChatRoom(String roomId) {
    }
}
