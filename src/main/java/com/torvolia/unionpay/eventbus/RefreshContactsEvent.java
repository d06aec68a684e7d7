/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class RefreshContactsEvent extends BaseEvent {
    public RefreshContactsEvent() {
        super();
    }

    public RefreshContactsEvent(String msg) {
        super(msg);
    }

}
