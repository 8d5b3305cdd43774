/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMChatRoom (the chat SDK needs its native code and
 * the chat server). A chat room, named by its id; the app's backend hands out the ids (a
 * bureau's chat_room_id).
 */
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
