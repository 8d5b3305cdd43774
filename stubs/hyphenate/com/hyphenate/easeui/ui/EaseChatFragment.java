/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.ui.EaseChatFragment (old EaseUI is not served;
 * the served ease-im-kit has another API). A one-to-one or chat room chat over the in-process chat
 * (EMClient): a title bar, the conversation's messages and a text input with a send button,
 * built in code.
 * Arguments: "userId" (the peer's chat user name, or the chat room's id), "chatType" (1:
 * one-to-one, 3: chat room, joined while the screen is open), "from_nicheng" (the peer's
 * nickname, shown as the title until a subclass sets another).
 * A message row shows the sender's avatar and nickname from the message attributes
 * "from_avater" / "from_nicheng" (the helper's onSetMessageAttributes sets them on sent messages).
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_CHATROOM = 3;

    /** What the screen hosting the chat may add to it. */
    public interface EaseChatFragmentHelper {
        /** Called before each message is sent, to set its extra attributes. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's right button was tapped. */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** Returns true when it handled the tap. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** Returns true when it handled the tap (this stand-in has no extend menu). */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected ListView messageList;
    protected EditText inputView;
    protected Button sendButton;
    private EaseChatFragmentHelper chatFragmentHelper;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageList = new ListView(context);
        messageList.setDivider(null);
        messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.setStackFromBottom(true);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        int pad = EaseViews.dp(context, 6);
        inputBar.setPadding(pad, pad, pad, pad);
        inputView = new EditText(context);
        inputView.setHint("输入消息");
        inputView.setTextColor(Color.parseColor("#333333"));
        inputView.setMaxLines(4);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt("chatType", CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString("userId");
        setUpView();
    }

    /** Sets up the title bar, the input and the message list of the conversation. */
    protected void setUpView() {
        String nick = fragmentArgs.getString("from_nicheng");
        titleBar.setTitle(TextUtils.isEmpty(nick) ? toChatUsername : nick);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    inputView.setText("");
                    sendTextMessage(content);
                }
            }
        });
        messageList.setAdapter(adapter);
        if (chatType == CHATTYPE_CHATROOM) {
            // A chat room is joined while its screen is open; it hears the room from then on.
            EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom room) {
                }

                @Override
                public void onError(int error, String errorMsg) {
                    Toast.makeText(getContext(), "加入聊天室失败: " + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (toChatUsername != null) {
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    chatType == CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom
                            : EMConversation.EMConversationType.Chat, true);
        }
        refreshMessages();
    }

    /** Sends a text message to the peer, after the helper has set its attributes. */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                EaseViews.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "发送失败: " + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    /** Shows the conversation's messages again and marks them read. */
    protected void refreshMessages() {
        if (conversation == null && toChatUsername != null) {
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        }
        messages.clear();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (messageList != null && !messages.isEmpty()) {
            messageList.setSelection(messages.size() - 1);
        }
    }

    /** Closes the chat screen. */
    public void onBackPressed() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && inputView != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatType == CHATTYPE_CHATROOM && toChatUsername != null) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }

    /** Messages from the peer (or in the room) of this chat are shown at once. */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        boolean mine = false;
        for (EMMessage message : list) {
            if (message.conversationId() != null && message.conversationId().equals(toChatUsername)) {
                mine = true;
            }
        }
        if (mine) {
            EaseViews.onMain(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        refreshMessages();
                    }
                }
            });
        }
    }

    /** Command messages carry no text to show. */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    /** One row per message: received on the left, sent on the right. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EMMessage message = getItem(position);
            Context context = parent.getContext();
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            int pad = EaseViews.dp(context, 8);

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setPadding(pad, pad, pad, pad);

            ImageView avatar = EaseViews.avatar(context, 40);
            EaseViews.loadAvatar(avatar, message.getStringAttribute("from_avater", null));
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(sent ? Gravity.END : Gravity.START);
            column.setPadding(pad, 0, pad, 0);
            TextView nick = EaseViews.text(context, 12, "#999999");
            nick.setText(message.getStringAttribute("from_nicheng", message.getFrom()));
            column.addView(nick);
            TextView bubble = EaseViews.text(context, 15, "#333333");
            bubble.setText(EaseViews.textOf(message));
            bubble.setBackgroundColor(Color.parseColor(sent ? "#C5E1A5" : "#FFFFFF"));
            bubble.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 2 / 3);
            bubble.setPadding(pad, pad, pad, pad);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // The helper's return value is ignored, so there is no default bubble
                        // action when it returns false. In the library, a false return lets the
                        // chat row apply its own default handling for the message type.
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            column.addView(bubble);

            int size = EaseViews.dp(context, 40);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(size, size);
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (sent) {
                row.addView(column, columnParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(column, columnParams);
            }
            return row;
        }
    }
}
