/*
 * Stand-in for Hyphenate's com.hyphenate.EMValueCallBack (hyphenate-chat 3.9.2 needs its
 * Android-only native code and the chat server). Result of a call that hands back a value, such
 * as joining a chat room.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
