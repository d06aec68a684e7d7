/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class PayDoneEvent extends BaseEvent {
    public PayDoneEvent() {
        super();
    }

    public PayDoneEvent(String msg) {
        super(msg);
    }
}
