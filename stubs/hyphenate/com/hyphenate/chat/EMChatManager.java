/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMChatManager (the chat SDK needs its native code
 * and the chat server). Conversations live in the in-process store (EMClient), one set per user.
 * sendMessage stores a text message in the sender's and the peer's conversations (for a chat room
 * message: in the conversations with the room of the sender and of each member in the room; the
 * sender must be in it) and fires, on the calling thread, the message listeners of every client
 * logged in as a receiver (command messages only fire onCmdMessageReceived and are not stored).
 */
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The current user's conversation with id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return EMClient.conversation(client.getCurrentUser(), id, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return EMClient.conversation(client.getCurrentUser(), id, type, createIfNotExists);
    }

    /** The current user's conversations, keyed by peer id. */
    public Map<String, EMConversation> getAllConversations() {
        return EMClient.conversationsOf(client.getCurrentUser());
    }

    /** The conversations are already in memory: nothing to load. */
    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        EMCallBack cb = message.statusCallback;
        if (from == null || message.getTo() == null || message.getTo().isEmpty()) {
            message.status = EMMessage.Status.FAIL;
            if (cb != null) {
                cb.onError(from == null ? EMError.USER_NOT_LOGIN : EMError.INVALID_USER_NAME,
                        from == null ? "not logged in" : "no receiver");
            }
            return;
        }
        String to = message.getTo();
        boolean room = message.getChatType() == EMMessage.ChatType.ChatRoom;
        if (room && !EMClient.roomMembers(to).contains(from)) {
            message.status = EMMessage.Status.FAIL;
            if (cb != null) {
                cb.onError(EMError.CHATROOM_NOT_JOINED, "not in chat room " + to);
            }
            return;
        }
        message.from = from;
        message.direct = EMMessage.Direct.SEND;
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.SUCCESS;
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        List<String> receivers = new ArrayList<>();
        if (room) {
            for (String member : EMClient.roomMembers(to)) {
                if (!member.equals(from)) {
                    receivers.add(member);
                }
            }
        } else {
            receivers.add(to);
        }
        EMConversation.EMConversationType type = room ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
        List<EMMessage> copies = new ArrayList<>();
        for (String receiver : receivers) {
            EMMessage received = message.copyForReceiver();
            copies.add(received);
            if (!cmd) {
                EMClient.conversation(receiver, room ? to : from, type, true).appendMessage(received);
            }
        }
        if (!cmd) {
            EMClient.conversation(from, to, type, true).appendMessage(message);
        }
        Log.i("EMChatManager", "sent " + message);
        if (cb != null) {
            cb.onSuccess();
        }
        for (int i = 0; i < receivers.size(); i++) {
            for (EMClient c : EMClient.clientsOf(receivers.get(i))) {
                c.chatManager().dispatch(new ArrayList<>(Collections.singletonList(copies.get(i))), cmd);
            }
        }
    }

    void dispatch(List<EMMessage> messages, boolean cmd) {
        for (EMMessageListener l : listeners) {
            if (cmd) {
                l.onCmdMessageReceived(messages);
            } else {
                l.onMessageReceived(messages);
            }
        }
    }

    void clearListeners() {
        listeners.clear();
    }
}
