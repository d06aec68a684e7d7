// Stands in for the chat SDK (in-process store, no server): image body. Sender and receivers share
// the one local file, so there is no upload, download or separate thumbnail.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;

    /**
     * Takes a path and is package-private, while the SDK's public constructor takes a File.
     */
    EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String thumbnailLocalPath() {
        return localUrl;
    }
}
