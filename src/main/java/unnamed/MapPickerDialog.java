/*
 * Shows a two-item list dialog and turns the tapped row into a map constant for the listener.
 * PickListener and OnChooseListener forward onMapSelected to their own method, so callers
 * implement only that one.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Lets the user pick the map app to navigate with: 1 = Amap (高德地图), 2 = Baidu Map (百度地图).
 */
public class MapPickerDialog {
    public static final int MAP_AMAP = 1;
    public static final int MAP_BAIDU = 2;

    private final Context context;
    private final MapPickerListener listener;

    public MapPickerDialog(Context context, MapPickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        String[] items = {"高德地图", "百度地图"};
        new AlertDialog.Builder(context)
                .setTitle("选择地图")
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        // Row 0 is the first item, Amap, so it gives MAP_AMAP (1); row 1 gives
                        // MAP_BAIDU (2).
                        listener.onMapSelected(which == 0 ? MAP_AMAP : MAP_BAIDU);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showPicker() {
        show();
    }

    public interface MapPickerListener {
        void onMapSelected(int which);
    }

    /** The same listener under another method name. */
    public interface PickListener extends MapPickerListener {
        void onPick(int which);

        @Override
        default void onMapSelected(int which) {
            onPick(which);
        }
    }

    /** The same listener under another method name. */
    public interface OnChooseListener extends MapPickerListener {
        void onChoose(int which);

        @Override
        default void onMapSelected(int which) {
            onChoose(which);
        }
    }
}
