/*
 * Event whose public flag takes one of four values, pairing visible and gone states for two
 * sections; its base message stays null.
 */
package com.torvolia.unionpay.eventbus;

public class DiscoverFlogEvent extends BaseEvent {
    public static final int  CGT_VIS_FLAG=0;//菜管放可见
    public static final int  CGT_GONE_FLAG=1;//菜管放不可见
    public static final int  SHOP_VIS_FLAG=2;//商铺可见
    public static final int  SHOP_GONE_FLAG=3;//商铺不可见
    public int flag;
    public DiscoverFlogEvent(int flag){
        this.flag=flag;
    }
}
