package unnamed;

import com.brarevo.shiyuan.entity.ChatFriendEntity;

import java.util.Comparator;

/**
 * Orders friends by their sort letter (A-Z); friends without one come last.
 */
public class PinyinComparator implements Comparator<ChatFriendEntity> {
    @Override
    public int compare(ChatFriendEntity f1, ChatFriendEntity f2) {
        String a = f1.getSortLetters();
        String b = f2.getSortLetters();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
