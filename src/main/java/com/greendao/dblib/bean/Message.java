/*
 * Records the reward state of one number: its id, accepted and won flags kept as ints, the reward
 * coin count and the user's own coin count. It offers plain getters and setters plus a full
 * constructor, and no value is checked or defaulted.
 */
package com.greendao.dblib.bean;

public class Message {
    private String numberId;//号码id
    /**
     * The flags are ints rather than booleans, so any integer is accepted. The no-arg constructor
     * leaves the flags and both counts at 0.
     */
    private int isAccept;   //是否已领取
    private int isVitctory;  //是否已获胜
    private int skyNum;    //奖励天空币数量
    private int mySky;        //我的天空币数量

    public int getIsVitctory() {
        return isVitctory;
    }

    public void setIsVitctory(int isVitctory) {
        this.isVitctory = isVitctory;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    public int getSkyNum() {
        return skyNum;
    }

    public void setSkyNum(int skyNum) {
        this.skyNum = skyNum;
    }

    public int getMySky() {
        return mySky;
    }

    public void setMySky(int mySky) {
        this.mySky = mySky;
    }

    public Message(String numberId, int isAccept, int isVitctory, int skyNum, int mySky) {
        this.numberId = numberId;
        this.isAccept = isAccept;
        this.isVitctory = isVitctory;
        this.skyNum = skyNum;
        this.mySky = mySky;
    }

    public Message() {
    }

}
