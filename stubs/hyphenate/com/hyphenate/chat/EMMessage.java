/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMMessage (the chat SDK needs its native code and
 * the chat server). A text or command message with string attributes. Sending gives the sender
 * a SEND copy and the peer a RECEIVE copy (see EMChatManager.sendMessage).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT, CMD }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    String msgId = Long.toString(SEQ.incrementAndGet());
    String from;
    String to;
    Direct direct = Direct.SEND;
    ChatType chatType = ChatType.Chat;
    final Type type;
    EMMessageBody body;
    long msgTime = System.currentTimeMillis();
    boolean unread;
    Status status = Status.CREATE;
    EMCallBack statusCallback;
    final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    /** A message to send; add a body and set the receiver. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.setTo(to);
        return m;
    }

    public void addBody(EMMessageBody body) { this.body = body; }
    public EMMessageBody getBody() { return body; }
    public Type getType() { return type; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public Direct direct() { return direct; }
    public ChatType getChatType() { return chatType; }
    public void setChatType(ChatType chatType) { this.chatType = chatType; }
    public String getMsgId() { return msgId; }
    public long getMsgTime() { return msgTime; }
    public synchronized boolean isUnread() { return unread; }
    public synchronized void setUnread(boolean unread) { this.unread = unread; }
    public Status status() { return status; }
    public void setMessageStatusCallback(EMCallBack callback) { statusCallback = callback; }

    /** The id that names the conversation this message is in: the room, or the peer. */
    public String conversationId() {
        return chatType != ChatType.Chat || direct == Direct.SEND ? to : from;
    }

    /** The peer's user name: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key) throws HyphenateException {
        String v = attributes.get(key);
        if (v == null) {
            throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
        }
        return v;
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        String v = attributes.get(key);
        return v == null ? defaultValue : v;
    }

    /** The copy the receiver gets: same id, body and attributes, RECEIVE, unread. */
    synchronized EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(type);
        m.msgId = msgId;
        m.from = from;
        m.to = to;
        m.direct = Direct.RECEIVE;
        m.chatType = chatType;
        m.body = body;
        m.msgTime = msgTime;
        m.unread = true;
        m.status = Status.SUCCESS;
        m.attributes.putAll(attributes);
        return m;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
