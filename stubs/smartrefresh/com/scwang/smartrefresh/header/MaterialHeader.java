// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves:
// the Material style header, a round spinner that drops in over the content.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Draws a filled circle (the primary color, white by default) with an arc in one of the scheme
 * colors. The circle grows with the pull; each refresh takes the next scheme color.
 */
public class MaterialHeader extends View implements RefreshHeader {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int[] schemeColors = {0xff2196f3};
    private int circleColor = Color.WHITE;
    private int colorIndex = -1;
    private float percent;
    private boolean refreshing;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    /** Colors of the arc, used one per refresh in turn. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            schemeColors = colors.clone();
            colorIndex = -1;
            invalidate();
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            circleColor = colors[0];
            invalidate();
        }
    }

    @Override
    public void onMoving(float percent, boolean refreshing) {
        if (refreshing && !this.refreshing) {
            colorIndex = (colorIndex + 1) % schemeColors.length;
        }
        this.percent = Math.max(0f, percent);
        this.refreshing = refreshing;
        setVisibility(this.percent > 0f || refreshing ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float p = refreshing ? 1f : Math.min(1f, percent);
        if (p <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 20 * density * p;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        float ring = radius * 0.55f;
        arcBounds.set(cx - ring, cy - ring, cx + ring, cy + ring);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density * p);
        paint.setColor(schemeColors[Math.max(0, colorIndex)]);
        canvas.drawArc(arcBounds, -90f, 270f * p, false, paint);
    }
}
