/*
 * Event that signals a user profile edit, with MODEFY_NAME or MODIFY_ICON as the message and an
 * optional second string in mStr.
 */
package com.torvolia.unionpay.eventbus;

public class ModifyUserInfoSucEvent extends BaseEvent {
    public static final String MODEFY_NAME = "0";    
    public static final String MODIFY_ICON = "1";
    private String mStr;
    public ModifyUserInfoSucEvent() {
        super();
    }
    public ModifyUserInfoSucEvent(String msg) {
        super(msg);
    }
    /**
     * mStr is kept apart from the message: getMsg returns msg and getmStr returns mStr.
     */
    public ModifyUserInfoSucEvent(String msg, String mStr) {
        super(msg);
        this.mStr = mStr;
    }
    public String getmStr() {
        return mStr;
    }
    public void setmStr(String mStr) {
        this.mStr = mStr;
    }
}
