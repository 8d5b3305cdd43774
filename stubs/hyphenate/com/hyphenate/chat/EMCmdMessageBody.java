/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMCmdMessageBody (the chat SDK needs its native
 * code and the chat server). A command message's body: an action word.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action == null ? "" : action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
