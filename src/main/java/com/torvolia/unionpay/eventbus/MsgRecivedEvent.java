/*
 * Event that wraps a received chat message; its base message stays null.
 */
package com.torvolia.unionpay.eventbus;

import com.hyphenate.chat.EMMessage;

public class MsgRecivedEvent extends BaseEvent {

    private EMMessage emMsg;
    public MsgRecivedEvent(EMMessage emMsg) {
        this.emMsg=emMsg;
    }
}
