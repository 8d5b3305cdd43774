/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMMessageBody (the chat SDK needs its native code
 * and the chat server). Base of the message bodies.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
