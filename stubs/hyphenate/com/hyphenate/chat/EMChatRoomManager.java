/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMChatRoomManager (the chat SDK needs its native
 * code and the chat server). A chat room of the in-process chat comes into being when someone
 * joins it; a message sent to it reaches the members in it at that time. Leaving a room deletes
 * the user's conversation with it, as the SDK does by default.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

public class EMChatRoomManager {
    private final EMClient client;

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null || roomId == null || roomId.isEmpty()) {
            if (callback != null) {
                callback.onError(user == null ? EMError.USER_NOT_LOGIN : EMError.CHATROOM_INVALID_ID,
                        user == null ? "not logged in" : "no room id");
            }
            return;
        }
        EMClient.joinRoom(roomId, user);
        if (callback != null) {
            callback.onSuccess(new EMChatRoom(roomId));
        }
    }

    public void leaveChatRoom(String roomId) {
        String user = client.getCurrentUser();
        if (user != null && roomId != null) {
            EMClient.leaveRoom(roomId, user);
        }
    }
}
