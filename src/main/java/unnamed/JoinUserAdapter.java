/*
 * Shows participants in a RecyclerView, mixing real users with placeholder slots so the list
 * reflects how many places exist for each gender. setData copies the given users into entries,
 * then appends placeholder entities marked by a non-null adapterFlag, either per gender or as
 * genderless slots. onBindViewHolder draws a placeholder as a plus icon and a real user as avatar,
 * nickname and gender badge. The item count comes from totalCount, capped at 8 while showAll is
 * true, not from the list size. So setData has to run before the list is shown, and entries must
 * be at least that long.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.manager.GlideManager;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.JoinUserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class JoinUserAdapter extends RecyclerView.Adapter<JoinUserAdapter.JoinUserViewHolder>{

    /**
     * Real users first, then the placeholders appended by setData; items are bound by position.
     */
    public List<JoinUserInfoEntity> entries;

    /**
     * Expected slots per gender and in total, as passed to setData; boyCount and girlCount drive
     * the gendered placeholders, and totalCount drives the item count.
     */
    public int boyCount = 0;
    public int girlCount = 0;
    public int totalCount = 0;
    /**
     * Used only when both gender counts are zero, where it equals totalCount.
     */
    public int fillCount = 0;
    public int pendingCount = 0;
    public int pendingFlag = 0;
    public Boolean hasMore;
    /**
     * When true the list shows at most 8 items; change it through setShowAll so the view
     * refreshes.
     */
    public Boolean showAll = true;
    public int visibleCount = 0;

    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(int position, View view);
        void onItemLongClick(int position, View view);
    }

    public JoinUserAdapter() {
        this.entries = new ArrayList<>();
        this.hasMore = false;
    }

    public JoinUserAdapter(List<JoinUserInfoEntity> entries, Boolean hasMore) {
        this.entries = entries;
        this.hasMore = hasMore;
    }

    //设置参与者布局
    @Override
    public JoinUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_jion_users, parent, false);
        JoinUserViewHolder holder = new JoinUserViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(final JoinUserViewHolder holder, int position) {
        // Copied into a final local so the click listener below can use it.
        final int holderPosition = position;
        JoinUserInfoEntity joins = entries.get(position);


        // A non-null adapterFlag marks a placeholder built by setData. Gender "1" and "2" pick the
        // gendered plus icons; any other value, including the "0" of genderless slots, gets the
        // neutral one.
        if (joins.adapterFlag != null){
            if (joins.gender.equals("1")) {
                holder.avatarView.setImageResource(R.mipmap.ic_add_boys_plus);
            } else if (joins.gender.equals("2")){
                holder.avatarView.setImageResource(R.mipmap.ic_add_girls_plus);
            } else {
                holder.avatarView.setImageResource(R.mipmap.ic_add_bx_plus);
            }
            // Holders are recycled, so the views and the click listener set for a real user must
            // be undone here.
            holder.nickNameView.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.GONE);
            holder.avatarView.setOnClickListener(null);
        } else {
            GlideManager.loadRoundImg(joins.head_image_url, holder.avatarView, 5.0F);
            holder.nickNameView.setText(joins.nick_name);
            holder.nickNameView.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.VISIBLE);

            if (joins.gender.equals("1")) {
                holder.stateView.setImageResource(R.mipmap.ic_add_boys);
            } else if (joins.gender.equals("2")){
                holder.stateView.setImageResource(R.mipmap.ic_add_girls);
            } else {
                // Clears any badge left from a previous binding of this recycled holder.
                holder.stateView.setImageDrawable(null);
            }

            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holderPosition <= entries.size()){
                        // listener is not checked for null, so setListener must be called before a
                        // real avatar can be tapped.
                        listener.onItemClick(holderPosition, holder.avatarView);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // For example, totalCount 12 gives 8 when showAll is true and 12 when it is false;
        // totalCount 5 gives 5 either way.
        if (showAll) {
            if (totalCount > 8){
                visibleCount = 8;
            } else {
                visibleCount = totalCount;
            }
            return visibleCount;
        }
        visibleCount = totalCount;
        return totalCount;
    }

    public class JoinUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nickNameView;
        public ImageView stateView;

        public JoinUserViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_jionuser_sexs);
            stateView = itemView.findViewById(R.id.iv_state_opera);
            nickNameView = itemView.findViewById(R.id.tv_nick_name_jion);
        }
    }

    /**
     * Scratch lists recreated on every setData call; afterwards only their contents, already
     * appended to entries, matter.
     */
    public List<JoinUserInfoEntity> boyUsers;
    public List<JoinUserInfoEntity> girlUsers;
    public List<JoinUserInfoEntity> fillEntries;
    public List<JoinUserInfoEntity> fillEntries2;

    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
        // Forces getItemCount to be re-evaluated with the new cap.
        notifyDataSetChanged();
    }

    public void setData (List<JoinUserInfoEntity> entries, Boolean hasMore, int boyCount, int girlCount, int totalCount) {
        // Copies into a fresh list so that appending placeholders never modifies the caller's
        // list.
        this.entries = new ArrayList<>();
        this.entries.addAll(entries);

        this.hasMore = hasMore;
        this.boyCount = boyCount;
        this.girlCount = girlCount;
        this.totalCount = totalCount;

        fillEntries = new ArrayList<>();
        boyUsers = new ArrayList<>();
        girlUsers = new ArrayList<>();
        fillEntries2 = new ArrayList<>();

        // With no gender counts, placeholders are genderless and fill up to totalCount. Otherwise
        // fillCount is zeroed and placeholders are built per gender, from scratch if there are no
        // real users.
        if (boyCount == 0 && girlCount == 0){
            fillCount = totalCount;
            addPlaceholders();
        } else {
            fillCount = 0;
            if (entries.size() == 0) {
                fillEmptyEntries();
            } else if (entries.size() > 0) {
                fillFromList(entries);
            }
        }

    }

    /**
     * Adds one placeholder for each gender slot not yet covered by a real user. It interleaves boy
     * and girl placeholders, then appends the remainder of whichever gender has more. Example:
     * boyCount 4 and girlCount 1 with one real boy give 3 missing boys and 1 missing girl,
     * appended as boy, girl, boy, boy. A gender that is already over-filled gets no placeholders,
     * since its loop bound is negative. Users with other gender values are not counted.
     */
    private void fillFromList(List<JoinUserInfoEntity> entries) {
        int boyListCount = 0;
        int girtListCount = 0;
        for (int i = 0; i < entries.size(); i++) {
            JoinUserInfoEntity obj = entries.get(i);
            if (obj.gender.equals("1")){
                boyListCount ++;
            } else if (obj.gender.equals("2")){
                girtListCount ++;
            }
        }

        for (int i = 0; i < boyCount-boyListCount; i++) {
            JoinUserInfoEntity obj = new JoinUserInfoEntity();
            obj.gender = "1";
            obj.adapterFlag = "in";
            boyUsers.add(obj);
        }
        for (int i = 0; i < girlCount-girtListCount; i++) {
            JoinUserInfoEntity obj = new JoinUserInfoEntity();
            obj.gender = "2";
            obj.adapterFlag = "in";
            girlUsers.add(obj);
        }

        if (boyCount-boyListCount > girlCount-girtListCount){
            for (int i = 0; i < girlCount-girtListCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }


            for (int i = girlCount-girtListCount; i < boyCount-boyListCount; i++) {
                fillEntries.add(boyUsers.get(i));
            }
        } else if (girlCount-girtListCount > boyCount-boyListCount) {
            for (int i = 0; i < boyCount-boyListCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }

            for (int y = boyCount-boyListCount; y < girlCount-girtListCount; y++) {
                fillEntries.add(girlUsers.get(y));
            }
        } else {
            for (int i = 0; i < boyCount-boyListCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }
        }

        // The parameter shadows the field, so this.entries is needed here to append to the
        // adapter's copy rather than to the caller's list.
        for (int i = 0; i < fillEntries.size(); i++) {
            this.entries.add(fillEntries.get(i));
        }
    }

    /**
     * Used when there are no real users: creates boyCount boy and girlCount girl placeholders and
     * interleaves them the same way, so 1 boy and 3 girls become boy, girl, girl, girl.
     */
    private void fillEmptyEntries() {
        for (int i = 0; i < boyCount; i++) {
            JoinUserInfoEntity obj = new JoinUserInfoEntity();
            obj.gender = "1";
            obj.adapterFlag = "in";
            boyUsers.add(obj);
        }
        for (int i = 0; i < girlCount; i++) {
            JoinUserInfoEntity obj = new JoinUserInfoEntity();
            obj.gender = "2";
            obj.adapterFlag = "in";
            girlUsers.add(obj);
        }

        if (boyCount > girlCount){
            for (int i = 0; i < girlCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }

            for (int i = girlCount; i < boyCount; i++) {
                fillEntries.add(boyUsers.get(i));
            }
        } else if (girlCount > boyCount) {
            for (int i = 0; i < boyCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }

            for (int i = boyCount; i < girlCount; i++) {
                fillEntries.add(girlUsers.get(i));
            }
        } else {
            for (int i = 0; i < boyCount; i++) {
                fillEntries.add(boyUsers.get(i));
                fillEntries.add(girlUsers.get(i));
            }
        }

        for (int i = 0; i < fillEntries.size(); i++) {
            entries.add(fillEntries.get(i));
        }
    }

    private void addPlaceholders() {
        // entries.size() stays fixed during this loop because new items go to fillEntries2 first.
        // The loop therefore adds totalCount minus the real users, for example 6 − 2 = 4 slots,
        // and none if the real users already reach totalCount.
        for (int i = 0; i < fillCount - entries.size(); i++) {
            JoinUserInfoEntity obj = new JoinUserInfoEntity();
            obj.gender = "0";
            obj.adapterFlag = "in";
            fillEntries2.add(obj);
        }

        for (int i = 0; i < fillEntries2.size(); i++) {
            entries.add(fillEntries2.get(i));
        }
    }

}
