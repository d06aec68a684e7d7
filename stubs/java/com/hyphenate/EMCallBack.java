// Stands in for the chat SDK (in-process store, no server): result of a login, logout or send.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
