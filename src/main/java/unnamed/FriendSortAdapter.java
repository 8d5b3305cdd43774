/*
 * Backs an AdapterView with the caller's ChatFriendEntity list, inflating item_friend_select rows
 * and reusing convertView when one is given. A row shows its friend's letter heading only at the
 * first position whose sort letter starts with the same upper-cased character;
 * getPositionForSection finds that position. Each row also shows a rounded avatar, the nickname,
 * and a check icon chosen from isChecked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.manager.GlideManager;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.ChatFriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends sorted by sort letter, for picking several: the first friend of each letter shows the
 * letter above the row; a checked friend (isChecked "1") shows the selected mark.
 */
public class FriendSortAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatFriendEntity> list;

    public FriendSortAdapter(Context context, List<ChatFriendEntity> list) {
        this.context = context;
        // Kept by reference, so toggling isChecked on the caller's entries and then calling
        // notifyDataSetChanged redraws the marks. A null list becomes an empty one.
        this.list = list != null ? list : new ArrayList<ChatFriendEntity>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatFriendEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_select, parent, false);
        }
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        ImageView ivHead = convertView.findViewById(R.id.iv_head_img);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        ImageView ivCheck = convertView.findViewById(R.id.iv_check);
        ChatFriendEntity friend = list.get(position);
        String letter = friend.getSortLetters();
        // For example, with sort letters A, A, B the heading shows at positions 0 and 2 only,
        // because getPositionForSection returns 0 for 'A' and 2 for 'B'. A null or empty letter
        // never shows a heading.
        if (letter != null && !letter.isEmpty() && position == getPositionForSection(Character.toUpperCase(letter.charAt(0)))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        GlideManager.loadRoundImg(friend.head_image_url, ivHead, 5);
        tvName.setText(friend.nick_name);
        ivCheck.setImageResource("1".equals(friend.isChecked) ? R.drawable.ic_friend_select : R.drawable.ic_friend_unselect);
        return convertView;
    }

    /** The first position whose sort letter is section, or -1 when no friend has it. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < list.size(); i++) {
            String letter = list.get(i).getSortLetters();
            // Only the first character is compared, and it is upper-cased. Because getView passes
            // an upper-cased char, "a" and "A" fall in the same section.
            if (letter != null && !letter.isEmpty() && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }
}
