// Stand-in for XUI's VerifyCodeEditText: a field for a fixed-length code (android:maxLength, default 6) that reports each change, clearing and completion.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The code is typed on a single plain line in this stub, whereas XUI's VerifyCodeEditText shows
 * each character of the code in a box of its own.
 */
public class VerifyCodeEditText extends EditText {

    public interface OnInputListener {
        void onComplete(String input);

        void onChange(String input);

        void onClear();
    }

    private final int mCodeLength;
    private OnInputListener mOnInputListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength}, defStyleAttr, 0);
        mCodeLength = a.getInt(0, 6);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCodeLength)});
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnInputListener == null) {
                    return;
                }
                String input = s.toString();
                if (input.isEmpty()) {
                    mOnInputListener.onClear();
                } else if (input.length() == mCodeLength) {
                    mOnInputListener.onComplete(input);
                } else {
                    mOnInputListener.onChange(input);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    public void clearInputValue() {
        setText("");
    }
}
