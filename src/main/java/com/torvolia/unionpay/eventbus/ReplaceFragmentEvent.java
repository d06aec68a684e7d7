/*
 * Event that names which list to show, with REPLACE_CONTACTS or REPLACE_GROUPS as its message.
 */
package com.torvolia.unionpay.eventbus;

public class ReplaceFragmentEvent extends BaseEvent {
    /**
     * 切换为联系人列表
     */
    public static final String REPLACE_CONTACTS = "replace_contacts";    //联系人
    /**
     * 切换为群聊列表
     */
    public static final String REPLACE_GROUPS = "replace_groups";     //群聊

    /**
     * The message stays null, so it equals neither switch constant.
     */
    public ReplaceFragmentEvent() {
        super();
    }

    public ReplaceFragmentEvent(String msg) {
        super(msg);   //切换到联系人或者群聊
    }
}
