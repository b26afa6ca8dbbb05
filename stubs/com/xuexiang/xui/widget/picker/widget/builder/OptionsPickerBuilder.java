// Stand-in for XUI's OptionsPickerBuilder: collects the title, button texts and first selection of an options picker.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private CharSequence mTitle;
    private CharSequence mSubmitText = "OK";
    private CharSequence mCancelText = "Cancel";
    private int mSelected;
    private int mSelected2;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(CharSequence title) {
        mTitle = title;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        mSelected = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mSelected = option1;
        mSelected2 = option2;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(CharSequence text) {
        mSubmitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(CharSequence text) {
        mCancelText = text;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mContext, mListener, mTitle, mSubmitText, mCancelText, mSelected, mSelected2);
    }
}
