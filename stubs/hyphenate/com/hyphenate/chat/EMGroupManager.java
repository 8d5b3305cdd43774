/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMGroupManager (the chat SDK needs its native code
 * and the chat server). The app has no group chats: there is nothing to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
