// Stands in for the chat SDK (in-process store, no server): error codes of callbacks and listeners.
package com.hyphenate;

public class EMError {
    public static final int USER_NOT_LOGIN = 1;
    public static final int USER_PERMISSION_DENIED = 2;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 3;
    public static final int USER_REMOVED = 4;
}
