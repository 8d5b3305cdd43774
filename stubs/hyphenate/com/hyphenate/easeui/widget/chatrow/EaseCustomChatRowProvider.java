/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider (old
 * EaseUI is not served). Supplies custom message rows to the chat fragment; this in-process chat
 * has text messages only, so the stand-in chat fragment draws every row itself and the interface
 * has no members.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
