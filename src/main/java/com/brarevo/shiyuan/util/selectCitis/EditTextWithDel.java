/*
 * Puts a clear icon in the end compound-drawable slot of an edit box. init loads and sizes the
 * icon and adds a text watcher. Text changes and focus changes both call updateDeleteIcon, which
 * sets or removes the end drawable. onTouchEvent clears the text when a release lands over that
 * drawable.
 */
package com.brarevo.shiyuan.util.selectCitis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Search box with a clear icon at its end: the icon shows while the box has text and focus, and a
 * tap on it empties the box.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable deleteIcon;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // If this lookup returns null, the box acts as a plain edit text, because onTouchEvent
        // checks for the icon.
        deleteIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (deleteIcon != null) {
            // The icon is a square 1.2 times the text size, so 40px text gives a 48px icon. Bounds
            // are set because setCompoundDrawablesRelative draws the drawable with its current
            // bounds.
            int size = (int) (getTextSize() * 1.2f);
            deleteIcon.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        // The watcher is added after super's constructor has run, so any text set there needs this
        // explicit call for the icon state.
        updateDeleteIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        boolean show = isFocused() && length() > 0;
        // Keeps the start, top and bottom drawables and replaces only the end slot, index 2.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on a release while the icon is showing.
        if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawablesRelative()[2] != null) {
            // A tap within the icon's width at the end of the box clears the text.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            // In left-to-right layout the icon fills the last icon-width before the right padding;
            // in right-to-left layout it fills the first icon-width after the left padding.
            // Example: width 300, paddingRight 10 and a 48 icon mean taps at x ≥ 242 clear the
            // text.
            int iconStart = rtl ? getPaddingLeft() + deleteIcon.getBounds().width()
                    : getWidth() - getPaddingRight() - deleteIcon.getBounds().width();
            boolean onIcon = rtl ? event.getX() <= iconStart : event.getX() >= iconStart;
            if (onIcon) {
                setText("");
                // Consumes the release so super does not handle it as well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
