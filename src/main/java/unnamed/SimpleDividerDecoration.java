/*
 * Draws a one-pixel line in a fixed color under RecyclerView items. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints that gap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarevo.shiyuan.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;
    public int dividerHeight = 1;

    public SimpleDividerDecoration(Context context) {
        paint = new Paint();
        paint.setColor(ColorUtil.getColor(context, R.color.colorE5E5E5)); //设置间隔颜色
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applies to every item, so the gap under the last visible child is reserved but left
        // unpainted.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();  //分割线距左边起始点的距离
        int right = parent.getWidth() - parent.getPaddingRight(); //分割线距右边起始点的距离

        for (int i = 0; i < childCount - 1; i++) {  //最后一个Item不需要分割线
            View view = parent.getChildAt(i);
            // Each line fills the reserved gap, from the child's bottom edge down by
            // dividerHeight. Example: 5 attached children draw 4 lines, under children 0 to 3.
            canvas.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }
}
