/*
 * Holds a shared string constant that marks a successful registration.
 */
package com.torvolia.unionpay.eventbus;

public class EventConstants {
     public static final String  REGISTER_SUC="registerSuc";     //注册成功
}
