/*
 * Event that carries an authorization result as its message, either AUTH_SUC or AUTH_CANCEL.
 */
package com.torvolia.unionpay.eventbus;

public class AuthEvent extends BaseEvent {
    public static final String AUTH_SUC = "0";    //授权成功
    public static final String AUTH_CANCEL = "1";     //授权取消
    public AuthEvent() {
        super();
    }

    public AuthEvent(String Msg) {
        super(Msg);   //成功或者取消
    }
}
