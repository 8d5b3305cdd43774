// Stand-in for SuperTextView (com.allen.library), which no registry serves:
// a settings-style row with a text on the left, a text on the right and an icon at the right end.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * One row: left text | right text (with an optional drawable on each side of it) | right icon.
 * The app's attrs.xml declares nothing for this view, so a layout sets it with framework
 * attributes: {@code android:text} the left text, {@code android:summary} the right text,
 * {@code android:drawableStart} / {@code android:drawableEnd} the drawables beside the right
 * text (an arrow, a badge), {@code android:src} the right icon, {@code android:textColor} and
 * {@code android:textSize} the left text's colour and size.
 */
public class SuperTextView extends LinearLayout {
    private static final int[] ATTRS = sorted(android.R.attr.text, android.R.attr.summary,
            android.R.attr.drawableStart, android.R.attr.drawableEnd, android.R.attr.src,
            android.R.attr.textColor, android.R.attr.textSize);

    private final TextView leftView;
    private final TextView rightView;
    private final ImageView rightIcon;
    private Drawable rightTextStart;
    private Drawable rightTextEnd;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (15 * density), getPaddingTop(), (int) (15 * density), getPaddingBottom());
        }

        leftView = new TextView(context);
        leftView.setTextColor(0xFF333333);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setSingleLine();
        addView(leftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A spacer pushes the right text (and its drawables) to the right end.
        addView(new View(context), new LayoutParams(0, 0, 1f));

        rightView = new TextView(context);
        rightView.setTextColor(0xFF999999);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setSingleLine();
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        rightView.setCompoundDrawablePadding((int) (4 * density));
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.setMarginStart((int) (12 * density));
        addView(rightView, rightParams);

        rightIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.setMarginStart((int) (8 * density));
        addView(rightIcon, iconParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            leftView.setText(a.getText(index(android.R.attr.text)));
            rightView.setText(a.getText(index(android.R.attr.summary)));
            rightTextStart = a.getDrawable(index(android.R.attr.drawableStart));
            rightTextEnd = a.getDrawable(index(android.R.attr.drawableEnd));
            updateRightTextDrawables();
            rightIcon.setImageDrawable(a.getDrawable(index(android.R.attr.src)));
            if (a.hasValue(index(android.R.attr.textColor))) {
                leftView.setTextColor(a.getColorStateList(index(android.R.attr.textColor)));
            }
            if (a.hasValue(index(android.R.attr.textSize))) {
                leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimensionPixelSize(index(android.R.attr.textSize), 0));
            }
            a.recycle();
        }
    }

    /** Left text. */
    public SuperTextView e(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    /** Right text. */
    public SuperTextView h(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    /** Drawable after the right text (an arrow); null removes it. */
    public SuperTextView g(Drawable drawable) {
        rightTextEnd = drawable;
        updateRightTextDrawables();
        return this;
    }

    /** Drawable before the right text (a badge); null removes it. */
    public SuperTextView i(Drawable drawable) {
        rightTextStart = drawable;
        updateRightTextDrawables();
        return this;
    }

    /** Right icon, a drawable or colour resource. */
    public SuperTextView n(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public ImageView getRightIconIV() {
        return rightIcon;
    }

    public String getLeftString() {
        return leftView.getText().toString();
    }

    public String getRightString() {
        return rightView.getText().toString();
    }

    private void updateRightTextDrawables() {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(rightTextStart, null, rightTextEnd, null);
    }

    private static int[] sorted(int... ids) {
        // obtainStyledAttributes wants the attribute ids in ascending order.
        Arrays.sort(ids);
        return ids;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }
}
