/*
 * Event that holds a public integer flag chosen by the sender; its base message stays null.
 */
package com.torvolia.unionpay.eventbus;

public class TabSwitchEvent extends BaseEvent  {
    public int flag;
    public TabSwitchEvent(int flag){
        this.flag=flag;
    }
}
