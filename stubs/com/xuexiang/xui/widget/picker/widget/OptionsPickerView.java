// Stand-in for XUI's OptionsPickerView: a dialog with one or two wheels of options; confirming reports the chosen indexes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final CharSequence mTitle;
    private final CharSequence mSubmitText;
    private final CharSequence mCancelText;
    private final int mSelected;
    private final int mSelected2;
    private List<T> mOptions;
    private List<T> mOptions2;
    private AlertDialog mDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, CharSequence title,
                             CharSequence submitText, CharSequence cancelText, int selected, int selected2) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mSubmitText = submitText;
        mCancelText = cancelText;
        mSelected = selected;
        mSelected2 = selected2;
    }

    /** One wheel. */
    public void setPicker(List<T> options) {
        mOptions = options;
        mOptions2 = null;
    }

    /** Independent wheels side by side; the third is not shown by this stand-in. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        mOptions = options1;
        mOptions2 = options2;
    }

    private NumberPicker wheel(List<T> options, int selected) {
        NumberPicker wheel = new NumberPicker(mContext);
        String[] labels = new String[options == null ? 0 : options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        if (labels.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        }
        return wheel;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(mContext);
        NumberPicker first = wheel(mOptions, mSelected);
        wheels.addView(first);
        NumberPicker second = mOptions2 == null ? null : wheel(mOptions2, mSelected2);
        if (second != null) {
            wheels.addView(second);
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(wheels)
                .setPositiveButton(mSubmitText, (d, w) -> {
                    if (mOptions != null && !mOptions.isEmpty() && mListener != null) {
                        // The third index is always 0 here because no third wheel is built, unlike
                        // XUI's picker, which reports the third wheel's choice.
                        mListener.onOptionsSelect(first, first.getValue(), second == null ? 0 : second.getValue(), 0);
                    }
                })
                .setNegativeButton(mCancelText, null)
                .show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
