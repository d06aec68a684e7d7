// Stands in for the chat SDK (in-process store, no server): the connection of the signed-in user.
package com.hyphenate;

public interface EMConnectionListener {
    /** Called on each successful login. */
    void onConnected();

    /** errorCode is one of EMError; with no server here the connection is never lost. */
    void onDisconnected(int errorCode);
}
