// Stands in for the chat SDK (in-process store, no server): text body.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    /**
     * Package-private here, while the SDK's constructor is public, so app code gets a text body
     * only through EMMessage.createTxtSendMessage.
     */
    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
