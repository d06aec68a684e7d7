/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class SmsEvent extends BaseEvent {
    public SmsEvent() {
        super();
    }

    public SmsEvent(String msg) {
        super(msg);
    }
}
