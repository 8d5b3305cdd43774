/*
 * Draws a vertical strip of index letters, each in an equal slice of the view's height, and maps a
 * touch's y to the slice under it. choose holds the highlighted slice, or -1 when there is none.
 * Moving into a new slice updates choose, calls the listener and shows the letter in the optional
 * overlay TextView. A release or cancel clears choose, the background and the overlay.
 * setIndexText replaces the letters and resets the selection.
 */
package com.brarevo.shiyuan.util.selectCitis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index at the side of a list: the index letters drawn top to bottom. Touching or
 * sliding over a letter reports it to the listener and shows it in the overlay text view, which
 * is hidden again when the finger lifts.
 */
public class TitleSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Defaults to A to Z followed by "#"; it is a mutable list so that setIndexText can replace
     * its contents.
     */
    private final List<String> letters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted letter, -1 when none; only a touch or a reset changes it.
     */
    private int choose = -1;

    public TitleSideBar(Context context) {
        this(context, null);
    }

    public TitleSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the letters follow the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The letters to show, in order. */
    public void setIndexText(List<String> indexText) {
        letters.clear();
        if (indexText != null) {
            letters.addAll(indexText);
        }
        // Reset because the old index may lie beyond the new list.
        choose = -1;
        invalidate();
    }

    /** The view that shows the touched letter in large while touching. */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter gets an equal slice: a height of 540 with 27 letters gives 20px slices.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#89B24C") : Color.parseColor("#666666"));
            // Shifting by the middle of ascent and descent centres each glyph vertically in its
            // slice, not on its baseline.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Uses the same slicing as onDraw: y 45 of a 540-high view with 27 letters gives 2.25,
        // which is index 2 ("C"). A touch outside the view can give an index outside the list,
        // which the check below filters out.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                setBackgroundColor(Color.parseColor("#20000000"));
                // The listener and overlay fire only when the slice changes, not on every move,
                // and only for an index within the list.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    String letter = letters.get(index);
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    if (textView != null) {
                        textView.setText(letter);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Returning true on the down event as well keeps the later moves coming to this
                // view.
                return true;
        }
    }
}
