/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class ForwardMsgEvent extends BaseEvent {
    public ForwardMsgEvent(String msg) {
        super(msg);
    }

    public ForwardMsgEvent() {
        super();
    }
}
