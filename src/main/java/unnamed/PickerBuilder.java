package unnamed;

import android.content.Context;

/**
 * Builds an options {@link PickerView}: title, colours, text size and the number of rows shown.
 */
public class PickerBuilder {
    private final Context context;
    private final OptionSelectListener selectListener;
    private OptionChangeListener changeListener;
    private String title = "";
    private int titleColor = 0xFF333333;
    private int centerColor = 0xFF2A2A2A;
    private int textSizeSp = 18;
    private int visibleItemCount = 5;

    public PickerBuilder(Context context, OptionSelectListener selectListener) {
        this.context = context;
        this.selectListener = selectListener;
    }

    public PickerBuilder setChangeListener(OptionChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public PickerBuilder setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        return this;
    }

    /** Title text. */
    public PickerBuilder c(String title) {
        this.title = title;
        return this;
    }

    /** Title colour. */
    public PickerBuilder e(int color) {
        titleColor = color;
        return this;
    }

    /** Colour of the picked row. */
    public PickerBuilder k(int color) {
        centerColor = color;
        return this;
    }

    /** Row text size, in sp. */
    public PickerBuilder d(int sizeSp) {
        textSizeSp = sizeSp;
        return this;
    }

    public PickerView build() {
        PickerView picker = new PickerView(context, title, titleColor, centerColor, textSizeSp, visibleItemCount);
        picker.setListeners(selectListener, changeListener);
        return picker;
    }

    /** The code's short name of build. */
    public PickerView a() {
        return build();
    }
}
