/*
 * Keeps its own copy of the comment list and binds one row per entry from the item_bureau_comment
 * layout: a circular avatar loaded through GlideManager, the nickname, the time and the text.
 * Callers fill it through setData or either alias of it, then notify the adapter themselves. A
 * listener set through either setter gets each row tap with the row's current position and the
 * tapped view.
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
import com.brarevo.shiyuan.entity.CfsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a bureau: avatar, nickname, time and text of each one. A tap on a row goes
 * to the listener with its position.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {
    /**
     * Holds copied references, so adding to or removing from the caller's list afterwards does not
     * change the rows until setData runs again.
     */
    private final List<CfsEntity> comments = new ArrayList<>();
    private ItemClickListener listener;

    /** Replaces the shown comments; call notifyDataSetChanged() afterwards. */
    public void setData(List<CfsEntity> list) {
        // Cleared first, so a null list leaves the adapter empty instead of keeping the old rows.
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
    }

    public void setComments(List<CfsEntity> list) {
        setData(list);
    }

    public void fillFromList(List<CfsEntity> list) {
        setData(list);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An OnItemClickListener is an ItemClickListener, so it lands in the same field and replaces
     * any listener set before.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setListener(listener);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bureau_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        CfsEntity comment = comments.get(position);
        GlideManager.loadCircleImg(comment.head_image_url, holder.headView);
        holder.nickView.setText(comment.nick_name);
        holder.timeView.setText(comment.create_time);
        holder.contentView.setText(comment.content);
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // The position comes from getAdapterPosition rather than the bound position, so a row that
        // moved since binding reports its current index. During an update this can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final ImageView headView;
        final TextView nickView;
        final TextView timeView;
        final TextView contentView;

        CommentViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_comment_head);
            nickView = itemView.findViewById(R.id.tv_comment_nick);
            timeView = itemView.findViewById(R.id.tv_comment_time);
            contentView = itemView.findViewById(R.id.tv_comment_content);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, View view);
    }

    /** The same listener under the name BureauMXDetailActivity uses. */
    public interface OnItemClickListener extends ItemClickListener {
    }
}
