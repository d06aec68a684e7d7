/*
 * Base event that holds one optional string message; the no-argument constructor leaves it null.
 */
package com.torvolia.unionpay.eventbus;

public class BaseEvent {
    protected String mMsg;

    public BaseEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public BaseEvent() {
        super();
    }
}
