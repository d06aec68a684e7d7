// Stands in for the chat SDK (in-process store, no server): base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
