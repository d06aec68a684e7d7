/*
 * Event whose message is one of five codes: individual or team sign-in and sign-out, or a user
 * survey.
 */
package com.torvolia.unionpay.eventbus;

public class SignEvent extends BaseEvent {

    public static String SIGN_IN = "0";     //个人签到

    public static String SIGN_OUT = "1";    //个人签退

    public static String SIGN_IN_MEN = "2";      //团队签到

    public static String SIGN_OUT_MEN = "3";     //团队签退
    public static String USER_SURVER = "4";     //用户调查
    /**
     * The message stays null, so it matches none of the codes.
     */
    public SignEvent() {
        super();
    }
    public SignEvent(String msg) {
        super(msg);

    }
}
