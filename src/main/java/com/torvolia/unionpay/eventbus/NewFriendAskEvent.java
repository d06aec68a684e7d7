/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class NewFriendAskEvent extends BaseEvent {
    public NewFriendAskEvent() {
        super();
    }

    public NewFriendAskEvent(String msg) {
        super(msg);
    }
}
