/*
 * Stand-in for old EaseUI's com.hyphenate.easeui.ui.EaseContactListFragment (old EaseUI is not
 * served; the served ease-im-kit has another API). Lists the contacts given with
 * setContactsMap, ordered by nickname, built in code: avatar and nickname. A tap is reported to
 * the item click listener.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    protected final List<EaseUser> contactList = new ArrayList<>();
    protected ListView listView;
    private EaseContactListItemClickListener listItemClickListener;
    private final ContactAdapter adapter = new ContactAdapter();

    /** The contacts to show (the keys are not shown). */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        contactList.clear();
        if (contactsMap != null) {
            contactList.addAll(contactsMap.values());
        }
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                // String.valueOf turns a null nickname into the text "null", so compare never
                // throws and such a contact sorts as if named "null"; the order is plain
                // String.compareTo by char code.
                return String.valueOf(a.getNickname()).compareTo(String.valueOf(b.getNickname()));
            }
        });
        // Only the adapter is notified, so this may run before onCreateView; the ListView reads
        // contactList once it is attached.
        adapter.notifyDataSetChanged();
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(contactList.get(position));
                }
            }
        });
        return listView;
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contactList.size();
        }

        @Override
        public EaseUser getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EaseUser user = getItem(position);
            Context context = parent.getContext();
            int pad = EaseViews.dp(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setBackgroundColor(Color.WHITE);
            ImageView avatar = EaseViews.avatar(context, 40);
            EaseViews.loadAvatar(avatar, user.getAvatar());
            int size = EaseViews.dp(context, 40);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            TextView name = EaseViews.text(context, 16, "#333333");
            name.setText(user.getNickname());
            name.setPadding(pad, 0, pad, 0);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            return row;
        }
    }
}
