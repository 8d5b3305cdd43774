/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMTextMessageBody (the chat SDK needs its native
 * code and the chat server). A text message's body.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
