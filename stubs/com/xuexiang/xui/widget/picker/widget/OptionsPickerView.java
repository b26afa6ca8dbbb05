// Stand-in for XUI's OptionsPickerView: a dialog with one wheel of options; confirming reports the chosen index.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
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
    private List<T> mOptions;
    private AlertDialog mDialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, CharSequence title,
                             CharSequence submitText, CharSequence cancelText, int selected) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mSubmitText = submitText;
        mCancelText = cancelText;
        mSelected = selected;
    }

    public void setPicker(List<T> options) {
        mOptions = options;
    }

    public void show() {
        NumberPicker wheel = new NumberPicker(mContext);
        String[] labels = new String[mOptions == null ? 0 : mOptions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mOptions.get(i));
        }
        if (labels.length > 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(Math.max(0, Math.min(mSelected, labels.length - 1)));
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(wheel)
                .setPositiveButton(mSubmitText, (d, w) -> {
                    if (labels.length > 0 && mListener != null) {
                        mListener.onOptionsSelect(wheel, wheel.getValue(), 0, 0);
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
