/*
 * Stand-in for Hyphenate's com.hyphenate.EMConnectionListener (the chat SDK needs its native
 * code and the chat server). Told of login (onConnected) and of being logged out, e.g. with
 * EMError.USER_LOGIN_ANOTHER_DEVICE.
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
