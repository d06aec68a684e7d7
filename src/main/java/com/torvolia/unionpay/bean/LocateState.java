/*
 * Three distinct int codes for a locating status, so a switch can tell them apart.
 */
package com.torvolia.unionpay.bean;

public class LocateState {

    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
