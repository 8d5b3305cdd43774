/*
 * Binds a list of strings to text rows inflated from item_order_remark. Binding sets the text and
 * a click handler that passes the label at the row's current position to the listener set by
 * setOnItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevo.shiyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset remark labels, one tappable text each; a tap reports the label and its position.
 */
public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private final List<String> labels;
    private OnItemClickListener listener;

    public LabelAdapter(List<String> labels) {
        // The given list is kept, not copied, so changes the caller makes to it show after a
        // notify call; null becomes an empty list.
        this.labels = labels == null ? new ArrayList<String>() : labels;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the layout must be a TextView, or this cast fails.
        TextView view = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_remark, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String label = labels.get(position);
        holder.label.setText(label);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time so that the reported label matches the row the
                // holder shows now; a tap while the row has no position is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(labels.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ViewHolder(TextView view) {
            super(view);
            label = view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String label, int position);
    }
}
