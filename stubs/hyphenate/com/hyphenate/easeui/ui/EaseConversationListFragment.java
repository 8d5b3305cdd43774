/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.ui.EaseConversationListFragment (old EaseUI is
 * not served; the served ease-im-kit has another API). Lists the current user's conversations
 * in the in-process chat (EMClient), newest first, built in code: the peer's avatar and
 * nickname, the last message and the unread count. A tap is reported to the item click listener.
 * The peer's nickname and avatar come from the attributes "from_nicheng" / "from_avater" of the
 * newest message received from them; without one the row shows the peer's user name.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    private TextView emptyView;
    private EaseConversationListItemClickListener listItemClickListener;
    private final ConversationAdapter adapter = new ConversationAdapter();

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        conversationListView = new ListView(context);
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        root.addView(conversationListView);
        emptyView = EaseViews.text(context, 14, "#999999");
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView);
        conversationListView.setEmptyView(emptyView);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reread only on resume, on being shown again or on an explicit refresh; this
        // stub registers no message listener, so new messages appear only at those points.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /** Reads the conversations again; may be called from any thread. */
    public void refresh() {
        // The clear, the refill and the notify all run together on the main thread, so the adapter
        // never sees the list half rebuilt.
        EaseViews.onMain(new Runnable() {
            @Override
            public void run() {
                conversationList.clear();
                conversationList.addAll(loadConversationList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The conversations that have messages, the newest last message first. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are dropped here, which also keeps
            // getLastMessage() in the comparator from giving null.
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    /** The newest message received in the conversation, or null. */
    private static EMMessage lastReceived(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        // Walks getAllMessages() from the end. A conversation holding only sent messages gives
        // null, and its row falls back to the conversationId with no avatar.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMConversation conversation = getItem(position);
            Context context = parent.getContext();
            int pad = EaseViews.dp(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(Color.WHITE);

            EMMessage received = lastReceived(conversation);
            ImageView avatar = EaseViews.avatar(context, 44);
            EaseViews.loadAvatar(avatar, received == null ? null : received.getStringAttribute("from_avater", null));
            int size = EaseViews.dp(context, 44);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, 0, pad, 0);
            TextView name = EaseViews.text(context, 16, "#333333");
            String nick = received == null ? null : received.getStringAttribute("from_nicheng", null);
            name.setText(TextUtils.isEmpty(nick) ? conversation.conversationId() : nick);
            name.setSingleLine(true);
            column.addView(name);
            TextView last = EaseViews.text(context, 13, "#999999");
            last.setText(EaseViews.textOf(conversation.getLastMessage()));
            last.setSingleLine(true);
            last.setEllipsize(TextUtils.TruncateAt.END);
            column.addView(last);
            row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            int unread = conversation.getUnreadMsgCount();
            TextView badge = EaseViews.text(context, 12, "#FFFFFF");
            badge.setGravity(Gravity.CENTER);
            badge.setBackgroundColor(Color.parseColor("#F44336"));
            badge.setPadding(pad / 2, 0, pad / 2, 0);
            // For example, 5 unread shows "5", 150 shows "99+", and 0 hides the badge.
            badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.addView(badge);
            return row;
        }
    }
}
