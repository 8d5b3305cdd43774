/*
 * Stand-in for Hyphenate's com.hyphenate.chat.EMOptions (the chat SDK needs its native code and
 * the chat server). The options are kept; this in-process chat acts the same whatever they say.
 */
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;
    private boolean deleteMessagesAsExitGroup = true;
    private boolean requireDeliveryAck;
    private boolean requireAck = true;

    public void setAcceptInvitationAlways(boolean v) { acceptInvitationAlways = v; }
    public void setAutoTransferMessageAttachments(boolean v) { autoTransferMessageAttachments = v; }
    public void setAutoDownloadThumbnail(boolean v) { autoDownloadThumbnail = v; }
    public void setDeleteMessagesAsExitGroup(boolean v) { deleteMessagesAsExitGroup = v; }
    public void setRequireDeliveryAck(boolean v) { requireDeliveryAck = v; }
    public void setRequireAck(boolean v) { requireAck = v; }

    public boolean getAcceptInvitationAlways() { return acceptInvitationAlways; }
    public boolean getAutoTransferMessageAttachments() { return autoTransferMessageAttachments; }
    public boolean getAutodownloadThumbnail() { return autoDownloadThumbnail; }
    public boolean isDeleteMessagesAsExitGroup() { return deleteMessagesAsExitGroup; }
    public boolean getRequireDeliveryAck() { return requireDeliveryAck; }
    public boolean getRequireAck() { return requireAck; }
}
