/*
 * Event whose public flag is EDIT_FLAG or DONE_FLAG; its base message stays null.
 */
package com.torvolia.unionpay.eventbus;

public class DiscoverEditEvent extends BaseEvent {

    public static final int  EDIT_FLAG=0;//编辑
    public static final int DONE_FLAG=1;//完成
    public int flag;
    public DiscoverEditEvent(int flag){
        this.flag=flag;
    }
}
