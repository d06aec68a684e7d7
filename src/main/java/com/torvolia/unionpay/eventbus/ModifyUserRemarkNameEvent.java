/*
 * Event with an optional message and no other data.
 */
package com.torvolia.unionpay.eventbus;

/**
 * 类描述：修改好友备注
 */

public class ModifyUserRemarkNameEvent extends BaseEvent {
    public ModifyUserRemarkNameEvent(String msg) {
        super(msg);
    }

    public ModifyUserRemarkNameEvent() {
        super();
    }
}
