/*
 * Event for the QR receive-money flow: the message is one of four state codes, from code
 * generation to receipt, and mStr carries an extra string.
 */
package com.torvolia.unionpay.eventbus;

public class SendQRCodeEvent extends BaseEvent {

    /**
     * 生成二维码
     */
    public static final String SEND_QECODE = "0";    //生成二维码
    /**
     * 取消收款
     */
    public static final String CANCLE_RECEIVE_MONEY = "1";     //取消收款
    /**
     * 请求支付成功
     */
    public static final String SEND_MONEY = "2";     //请求支付成功
    
    /**
     * 收款成功
     */
    public static final String RECEIVE_MONEY_SUC = "3";     //收款成功
    private String mStr;
    /**
     * As the only constructor, it requires every instance to be given both the state code and the
     * extra string, though either may be null.
     */
    public SendQRCodeEvent(String msg, String mStr) {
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
