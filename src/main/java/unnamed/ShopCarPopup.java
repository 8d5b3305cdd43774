package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.PopCarAdapter;
import com.brarevo.shiyuan.entity.BuyCarEntity;

import java.util.List;

/**
 * The cart's entries above the cart bar, each with plus and minus (PopCarAdapter); "清空购物车"
 * reports menu 1. It stays open until the cart bar is tapped again.
 */
public class ShopCarPopup extends PopupWindow {
    /** Menu reported by the clear button. */
    public static final int MENU_CLEAR = 1;

    private final LinearLayout anchor;
    private final PopCarAdapter adapter = new PopCarAdapter();

    public ShopCarPopup(Context context, LinearLayout anchor, OnMenuClickListener listener) {
        super(context);
        this.anchor = anchor;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(ContextCompat.getColor(context, R.color.colorF5F6FB));
        int pad = dp(context, 12);
        header.setPadding(pad, 0, pad, 0);
        TextView title = new TextView(context);
        title.setText("已选商品");
        title.setTextColor(ContextCompat.getColor(context, R.color.color333333));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(context);
        clear.setText("清空购物车");
        clear.setTextColor(ContextCompat.getColor(context, R.color.color666666));
        clear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        clear.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuClick(MENU_CLEAR);
            }
        });
        header.addView(clear, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 40)));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(false);
        setFocusable(false);
    }

    /** Shows the entries above the cart bar. */
    public void showCarList(List<BuyCarEntity> list) {
        adapter.setBuyCarList(list);
        if (!isShowing()) {
            ViewGroup bar = (ViewGroup) anchor.getParent();
            int barHeight = bar != null ? bar.getHeight() : anchor.getHeight();
            showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, barHeight);
        }
    }

    /** Shows the changed entries; an emptied cart closes the list. */
    public void updateCarList(List<BuyCarEntity> list) {
        adapter.setBuyCarList(list);
        if (list.isEmpty()) {
            dismiss();
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public interface OnMenuClickListener {
        void onMenuClick(int menuType);
    }
}
