/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class CleanCgtEditEvent extends BaseEvent {
    public CleanCgtEditEvent(String msg) {
        super(msg);
    }

    public CleanCgtEditEvent() {
        super();
    }
}
