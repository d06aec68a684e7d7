/*
 * Event that reports a bank card bind or unbind, with BING_BANKCARD or UNBING_BANKCARD as the base
 * message.
 */
package com.torvolia.unionpay.eventbus;

public class BindBankCardEvent extends BaseEvent {

    /**
     * 绑定银行卡
     */
    public static final String BING_BANKCARD = "0";    //绑定银行卡成功
    /**
     * 解绑银行卡
     */
    public static final String UNBING_BANKCARD = "1";     //解绑银行卡成功
    /**
     * This field hides BaseEvent's mMsg, so the two stay separate: getMsg returns the first
     * constructor argument and getmMsg returns this second string.
     */
    private String mMsg;
    public BindBankCardEvent() {
        super();
    }
    public BindBankCardEvent(String msg) {
        super(msg);
    }
    public BindBankCardEvent(String msg, String mMsg) {
        super(msg);
        this.mMsg = mMsg;
    }
    public String getmMsg() {
        return mMsg;
    }
    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

}
