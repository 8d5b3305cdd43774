// Stand-in for VerificationCodeView (com.tuo.customview), which no registry serves: a field for
// a fixed number of digits (a code or a payment password) that reports each change.
package com.tuo.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Holds one digit field (its only child, an EditText) of six digits, shown as dots. The listener's b() runs after each digit
 * typed, a() after each digit deleted; a() of the view clears the field.
 */
public class VerificationCodeView extends LinearLayout {
    private static final int DIGITS = 6;

    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        editText.setGravity(Gravity.CENTER);
        editText.setLetterSpacing(1f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                int previous = lastLength;
                lastLength = length;
                if (inputCompleteListener == null) {
                    return;
                }
                if (length > previous) {
                    inputCompleteListener.b();
                } else if (length < previous) {
                    inputCompleteListener.a();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return editText.getText().toString();
    }

    /** Clears the digits. */
    public void a() {
        editText.setText("");
    }

    public interface InputCompleteListener {
        /** A digit was typed. */
        void b();

        /** A digit was deleted. */
        void a();
    }
}
