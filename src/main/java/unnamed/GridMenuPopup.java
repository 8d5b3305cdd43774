/*
 * A full-screen PopupWindow whose content is a three-column grid of text options above a shade
 * that fills the rest. show copies the options and the current choice into the fields that the
 * inner GridAdapter reads, refreshes the grid, and drops the popup under the anchor if it is not
 * yet showing. A tap records the option as selected, redraws the grid so the highlight moves, and
 * reports the option's text and index. Any dismissal reports onDismiss. The two sub-interfaces map
 * their own method names onto the base ones through default methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarevo.shiyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down grid of filter options under a filter row. The option equal to the current one is
 * highlighted; a tap reports the option's text and index, and closing the grid reports onDismiss.
 */
public class GridMenuPopup extends PopupWindow {
    /**
     * Options fill rows left to right, so seven options take three rows.
     */
    private static final int COLUMNS = 3;

    private final Context context;
    private final OnItemSelectListener listener;
    /**
     * The popup's own copy of the options; both the adapter and the click handler index into it.
     */
    private final List<String> items = new ArrayList<>();
    private final GridAdapter adapter = new GridAdapter();
    /**
     * Matched against each option with equals, so a value that equals no option highlights
     * nothing.
     */
    private String selected;

    public GridMenuPopup(Context context, OnItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        int gap = dp(10);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        grid.setPadding(gap, gap, gap, gap);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The selection is set before notifying, so the redraw already shows the new
            // highlight. This handler does not close the popup.
            selected = items.get(position);
            adapter.notifyDataSetChanged();
            if (this.listener != null) {
                this.listener.onItemSelected(items.get(position), position);
            }
        });
        content.addView(grid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The dimmed area under the grid closes it.
        View shade = new View(context);
        shade.setBackgroundColor(0x66000000);
        shade.setOnClickListener(v -> dismiss());
        content.addView(shade, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Being focusable lets the popup receive the back key, which dismisses it and so reaches
        // onDismiss.
        setFocusable(true);
        setOnDismissListener(() -> {
            if (this.listener != null) {
                this.listener.onDismiss();
            }
        });
    }

    /** Shows items under anchor with selected highlighted; when already shown, the items change. */
    public void show(RelativeLayout anchor, List<String> items, String selected) {
        // Cleared first, so a null list shows an empty grid. Copying also keeps later changes to
        // the caller's list out of the grid.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.selected = selected;
        adapter.notifyDataSetChanged();
        // When the popup is already showing, only the data refresh applies and the anchor argument
        // goes unused.
        if (!isShowing()) {
            showAsDropDown(anchor);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels at the screen's density. For example, dp(10) is 10 px at density
        // 1.0 and 30 px at density 3.0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views come from this adapter and are TextViews, so the cast holds. New
            // views get the fixed style once, while text and colours are set again on every bind.
            TextView item = (TextView) convertView;
            if (item == null) {
                item = new TextView(context);
                item.setGravity(Gravity.CENTER);
                item.setSingleLine(true);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                item.setPadding(0, dp(8), 0, dp(8));
            }
            String text = items.get(position);
            // Equality is by text, so when two options have the same text, both are highlighted.
            boolean current = text.equals(selected);
            item.setText(text);
            item.setTextColor(ContextCompat.getColor(context, current ? R.color.white : R.color.color333333));
            item.setBackgroundColor(ContextCompat.getColor(context, current ? R.color.colorMain : R.color.colorF5F6FB));
            return item;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(String name, int position);

        void onDismiss();
    }

    /** The same listener under another method name. */
    public interface OnMenuSelectListener extends OnItemSelectListener {
        /**
         * Implementers write onMenuSelected and onDismiss; the grid's call to onItemSelected is
         * forwarded to onMenuSelected.
         */
        void onMenuSelected(String name, int position);

        @Override
        default void onItemSelected(String name, int position) {
            onMenuSelected(name, position);
        }
    }

    /** The same listener under other method names. */
    public interface OnSelectListener extends OnItemSelectListener {
        /**
         * Implementers write onSelected and onDismissed, and both base methods forward to them by
         * default.
         */
        void onSelected(String name, int position);

        void onDismissed();

        @Override
        default void onItemSelected(String name, int position) {
            onSelected(name, position);
        }

        @Override
        default void onDismiss() {
            onDismissed();
        }
    }
}
