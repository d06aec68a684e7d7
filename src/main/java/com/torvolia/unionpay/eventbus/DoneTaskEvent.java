/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class DoneTaskEvent extends BaseEvent {
    public DoneTaskEvent() {
        super();
    }

    public DoneTaskEvent(String msg) {
        super(msg);
    }
}
