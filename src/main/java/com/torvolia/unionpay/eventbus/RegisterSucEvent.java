/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

public class RegisterSucEvent extends BaseEvent {
    public RegisterSucEvent() {
        super();
    }

    public RegisterSucEvent(String msg) {
        super(msg);   //成功或者取消
    }
}
