/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMOptions (the chat SDK needs its native code and
 * the chat server). This in-process chat acts the same whatever the options say.
 */
package com.hyphenate.chat;

public class EMOptions {
    public void setAcceptInvitationAlways(boolean v) { }
    public void setAutoTransferMessageAttachments(boolean v) { }
    public void setAutoDownloadThumbnail(boolean v) { }
    public void setDeleteMessagesAsExitGroup(boolean v) { }
    public void setRequireDeliveryAck(boolean v) { }
    public void setRequireAck(boolean v) { }
}
