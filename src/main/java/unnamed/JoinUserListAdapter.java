/*
 * Turns the list of join users into ranked rows. setData copies the list and sets the collapsed
 * mode, getItemCount caps the row count while collapsed, and onBindViewHolder fills a row and
 * wires its avatar tap to the listener set by setOnItemClickListener.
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
import java.util.Locale;

/**
 * The bidders of a star (明星) bureau in the order given: rank, avatar, nickname and the amount
 * bid. Collapsed it shows the first three, expanded all of them. A tap on an avatar goes to the
 * listener with its position in the list.
 */
public class JoinUserListAdapter extends RecyclerView.Adapter<JoinUserListAdapter.UserViewHolder> {
    private static final int COLLAPSED_COUNT = 3;
    private final List<JoinUserInfoEntity> users = new ArrayList<>();
    private boolean collapsed = true;
    private OnItemClickListener listener;

    /** Shows the list, collapsed or in full, and refreshes. */
    public void setData(List<JoinUserInfoEntity> list, boolean collapsed) {
        // The rows are copied into the adapter's own list, so later changes to the caller's list
        // show only after setData runs again; a null list shows no rows.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_join_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        JoinUserInfoEntity user = users.get(position);
        // The rank is one-based: position 0 shows NO.1.
        holder.rankView.setText("NO." + (position + 1));
        GlideManager.loadCircleImg(user.head_image_url, holder.headView);
        holder.nickView.setText(user.nick_name);
        // The total is shown when it is positive, otherwise the single amount. The value is
        // divided by 100, so 1250 shows as ¥12.50, and Locale.CHINA keeps the decimal point a dot.
        int money = user.total_money > 0 ? user.total_money : user.money;
        holder.moneyView.setText(String.format(Locale.CHINA, "¥%.2f", money / 100.0));
        holder.headView.setOnClickListener(v -> {
            // The position is read at tap time because a recycled holder may now show another row.
            // NO_POSITION means the row has no place in the list at the moment, so that tap is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Collapsed, five users give three rows and two users give two; expanded, every user gets
        // a row.
        return collapsed ? Math.min(COLLAPSED_COUNT, users.size()) : users.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView rankView;
        final ImageView headView;
        final TextView nickView;
        final TextView moneyView;

        UserViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_join_rank);
            headView = itemView.findViewById(R.id.iv_join_head);
            nickView = itemView.findViewById(R.id.tv_join_nick);
            moneyView = itemView.findViewById(R.id.tv_join_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
