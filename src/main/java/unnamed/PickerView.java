package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A picker dialog at the bottom of the screen: a bar with 取消, the title and 确定, over one or
 * more columns of rows; tapping a row picks it. As built by {@link PickerBuilder} it is an options
 * picker of one column, or of two linked columns (the second lists the entries under the row
 * picked in the first). {@link TimePickerBuilder} builds its time columns on the same dialog.
 */
public class PickerView {
    private static final int OTHER_TEXT_COLOR = 0xFFA8A8A8;

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout columnRow;
    private final List<Column> columns = new ArrayList<>();
    private final int centerColor;
    private final float textSizeSp;
    private final int rowHeight;
    private final int visibleItems;

    private OptionSelectListener selectListener;
    private OptionChangeListener changeListener;
    // The second-column entries under each first-column entry; null for one column.
    private List<? extends List<?>> linkedItems;

    PickerView(Context context, String title, int titleColor, int centerColor, float textSizeSp,
               int visibleItems) {
        this.context = context;
        this.centerColor = centerColor;
        this.textSizeSp = textSizeSp;
        this.visibleItems = visibleItems;
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (44 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消");
        cancel.setOnClickListener(v -> dialog().dismiss());
        bar.addView(cancel);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView confirm = barButton("确定");
        confirm.setOnClickListener(v -> {
            dialog().dismiss();
            onConfirm(v);
        });
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        columnRow = new LinearLayout(context);
        root.addView(columnRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * visibleItems));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    void setListeners(OptionSelectListener selectListener, OptionChangeListener changeListener) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    /** One column of entries. */
    public void setPicker(List<?> items) {
        a(items, null);
    }

    /** Two linked columns: items2.get(i) holds the second-column entries under items1.get(i). */
    public void a(List<?> items1, List<? extends List<?>> items2) {
        linkedItems = items2;
        setColumn(0, texts(items1), "");
        if (items2 != null) {
            setColumn(1, texts(items2.isEmpty() ? null : items2.get(0)), "");
        }
    }

    public void show() {
        dialog.show();
    }

    /** The code's short name of show. */
    public void l() {
        show();
    }

    /** The user picked row index of column; the options picker refills the linked column. */
    void onPicked(int column, int index) {
        if (column == 0 && linkedItems != null && columns.size() > 1) {
            setColumn(1, texts(index < linkedItems.size() ? linkedItems.get(index) : null), "");
            select(1, 0);
        }
        if (changeListener != null) {
            changeListener.onOptionChanged(picked(0), picked(1), picked(2));
        }
    }

    /** 确定 was pressed; the options picker reports the picked rows, unless it had none to show. */
    void onConfirm(View v) {
        if (selectListener != null && !columns.isEmpty() && !columns.get(0).items.isEmpty()) {
            selectListener.onOptionSelect(picked(0), picked(1), picked(2), v);
        }
    }

    /** Sets the entries of column (adding it if it is the next one), each followed by label. */
    void setColumn(int column, List<String> items, String label) {
        if (column == columns.size()) {
            columns.add(new Column(column));
        }
        Column c = columns.get(column);
        c.items.clear();
        c.items.addAll(items);
        c.label = label;
        c.picked = Math.max(0, Math.min(c.picked, items.size() - 1));
        c.adapter.notifyDataSetChanged();
    }

    int columnSize(int column) {
        return columns.get(column).items.size();
    }

    /** The picked row of column, 0 for a column the picker does not have. */
    int picked(int column) {
        return column < columns.size() ? columns.get(column).picked : 0;
    }

    /** Picks row index of column without telling anyone, and scrolls it into the middle. */
    void select(int column, int index) {
        Column c = columns.get(column);
        c.picked = index;
        c.adapter.notifyDataSetChanged();
        c.list.setSelection(Math.max(0, index - visibleItems / 2));
    }

    private Dialog dialog() {
        return dialog;
    }

    private TextView barButton(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = rowHeight / 3;
        button.setPadding(padding, 0, padding, 0);
        button.setMinHeight(rowHeight);
        return button;
    }

    private static List<String> texts(List<?> items) {
        if (items == null) {
            return Collections.emptyList();
        }
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    /** A list of rows; the picked row shows in the centre colour. */
    private final class Column {
        final List<String> items = new ArrayList<>();
        final ListView list;
        final ArrayAdapter<String> adapter;
        String label = "";
        int picked;

        Column(int index) {
            list = new ListView(context);
            list.setDivider(null);
            list.setVerticalScrollBarEnabled(false);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    row.setText(items.get(position) + label);
                    row.setGravity(Gravity.CENTER);
                    row.setHeight(rowHeight);
                    row.setMinHeight(rowHeight);
                    row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    row.setTextColor(position == picked ? centerColor : OTHER_TEXT_COLOR);
                    return row;
                }
            };
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, view, position, id) -> {
                picked = position;
                adapter.notifyDataSetChanged();
                onPicked(index, position);
            });
            columnRow.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
