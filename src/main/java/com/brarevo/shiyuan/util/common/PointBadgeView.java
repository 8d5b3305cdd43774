package com.brarevo.shiyuan.util.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;
import com.brarevo.shiyuan.R;

import androidx.annotation.Nullable;

/**
 * 手绘小红点，用于显示未读消息的个数
 */

public class PointBadgeView extends View {
    public final int borderWidth = 2;
    /**
     * Radius if the view without border.[半径]
     */
    public int radius = 10;
    /**
     * Significant text.[显示的数字]
     */
    public int number = 9;
    /**
     * Whether has border.[是否有旁边的白框]
     */
    public boolean hasBorder = true;

    public int foregroundColor = Color.WHITE;

    public int backgroundColor = Color.RED;

    public Paint paint;

    public static final float MIN_TEXT_SIZE = 6f;

    public int textX;

    public int textY;

    public String numberText;

    public Rect textBounds;

    public PointBadgeView(Context context) {

        this(context, null);

    }

    public PointBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //属性通过xml文件获取
    public PointBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs may be null here. Every value then falls back to the default given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PointBadgeView);
        // 索引0为半径，索引2为是否有白框，索引1为数字
        radius = a.getDimensionPixelSize(0, radius);
        // These defaults replace the field initializers, so a view built in code has no border and
        // shows no number.
        hasBorder = a.getBoolean(2, false);

        number = a.getInt(1,0);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(MIN_TEXT_SIZE);
        updateTextSize();
    }

    /**
     * 设置小红点的半径
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setRadius(float radiusDp) {
        // The two overloads take different units: setRadius(10) takes pixels, setRadius(10f) takes
        // dp and converts it.
        setRadius(SizeUtil.dp2px(radiusDp));
    }

    //更改文字大小
    private void updateTextSize() {
        //随着大小变化
        float minDiam = (radius * 2 - 2);

        // For example, radius 10 gives a width limit of 6 px and a height limit of 18 px.
        float maxWidth = radius - 4;
        float thisSize = MIN_TEXT_SIZE;

        textBounds = new Rect();
        //获取字符的实际大小，主要是宽度
        paint.getTextBounds("9", 0, 1, textBounds);
        //不同文字内容，大小不同，需要重新计算;
        int tWidth = textBounds.width();
        int tHeight = textBounds.height();

        // Grows the size by one until the digit 9 no longer fits, then steps back one. Only that
        // single digit is measured, so two digits or 99+ may be wider than the limit.
        // The size never passes the diameter, so a font that measures nothing can't loop forever.
        while (tWidth <= maxWidth && tHeight <= minDiam && thisSize <= minDiam) {
            thisSize++;
            paint.setTextSize(thisSize);
            paint.getTextBounds("9", 0, 1, textBounds);
            tWidth = textBounds.width();
            tHeight = textBounds.height();
        }
        thisSize--;
        paint.setTextSize(thisSize);
    }

    /**
     * 更新文字位置
     */
    private void updateTextPosition(int w, int h) {
        getNumberText();

        //超出两位应该显示 99+
        paint.getTextBounds(numberText, 0, numberText.length(), textBounds);

        // getTextBounds measures from the baseline, so exactCenterY is negative and textY falls
        // below the middle, which centres the glyphs vertically.
        textX = (int) (w / 2 - textBounds.exactCenterX());
        textY = (int) (h / 2 - textBounds.exactCenterY());
    }

    private void getNumberText() {
        if (number > 99) {
            numberText = "99+";
        } else if (number > 0) {
            numberText = String.valueOf(number);
        } else {
            numberText = "";
        }
    }

    public int getNum() {
        return number;
    }

    /**
     * Sets the number to display.  Numbers above 99 are shown as "99+"; zero or a
     * negative number shows the indicator with no number.
     *
     * @param number the new number to display
     */
    public void setNumber(int number) {

        this.number = number;

        // Before the first measure the size is 0 by 0. onSizeChanged repositions the text once a
        // real size arrives.
        updateTextPosition(getMeasuredWidth(), getMeasuredHeight());
        requestLayout();
        invalidate();
    }

    //绘制 文字加背景
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasBorder) {
            paint.setColor(foregroundColor);
            RectF outRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(outRect, radius + borderWidth, radius + borderWidth, paint);
            paint.setColor(backgroundColor);
            RectF innerRect = new RectF(borderWidth, borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
            canvas.drawRoundRect(innerRect, radius, radius, paint);
        } else {
            paint.setColor(backgroundColor);
            RectF outRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(outRect, radius, radius, paint);
        }
        paint.setColor(foregroundColor);
        canvas.drawText(numberText, textX, textY, paint);
    }

    //view的宽高
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints. Radius 10 with a border gives a 24 px square. The
        // corner radius used in onDraw is then half the side, so the shape is a circle.
        int d = radius * 2 + (hasBorder ? borderWidth * 2 : 0);
        setMeasuredDimension(d, d);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTextSize();
        updateTextPosition(w, h);
    }
}
