/*
 * Stand-in for Hyphenate's com.hyphenate.EMCallBack (hyphenate-chat 3.9.2 needs its Android-only
 * native code and the chat server). Result of login, logout and message sends.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
