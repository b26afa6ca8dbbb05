// Stand-in for XUI's SuperTextView: a row with a left icon, left/center/right texts (top, middle, bottom) and a right icon; the center is an edit box with the library's app:sEnableEdit="true" (hint app:sEditTextHint, app:sEditTextButtonType="password" hides what is typed); app:sRightIconRes is the right icon's picture, and the right icon is named sRightImgId.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint};
    private static final int BUTTON_TYPE_PASSWORD = 2;

    private final ImageView mLeftIconIV;
    private final TextView mLeftTopTextView;
    private final TextView mLeftTextView;
    private final TextView mLeftBottomTextView;
    private final LinearLayout mCenterLayout;
    private final TextView mCenterTextView;
    private EditText mCenterEditText;
    private final TextView mRightTopTextView;
    private final TextView mRightTextView;
    private final TextView mRightBottomTextView;
    private final ImageView mRightIconIV;
    private CharSequence mHint;
    private boolean mPassword;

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
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));

        mLeftIconIV = new ImageView(context);
        mLeftIconIV.setVisibility(GONE);
        addView(mLeftIconIV, new LayoutParams(dp(24), dp(24)));

        LinearLayout left = column(Gravity.START);
        mLeftTopTextView = text(left, 12);
        mLeftTextView = text(left, 15);
        mLeftBottomTextView = text(left, 12);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCenterLayout = column(Gravity.CENTER);
        mCenterTextView = text(mCenterLayout, 15);
        addView(mCenterLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout right = column(Gravity.END);
        mRightTopTextView = text(right, 12);
        mRightTextView = text(right, 14);
        mRightBottomTextView = text(right, 12);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightIconIV = new ImageView(context);
        mRightIconIV.setId(context.getResources().getIdentifier("sRightImgId", "id", context.getPackageName()));
        mRightIconIV.setVisibility(GONE);
        addView(mRightIconIV, new LayoutParams(dp(24), dp(24)));

        // Reads only android:text, which becomes the left text, android:hint and the four library
        // attributes below. Every other row attribute is ignored, whereas XUI's own SuperTextView
        // builds the row from its many s-prefixed attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        CharSequence text = a.getText(0);
        mHint = a.getText(1);
        a.recycle();
        // The library's own attributes, declared in the app's res/values/attrs_xui.xml.
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "sEnableEdit")}, defStyleAttr, 0);
        boolean editable = a.getBoolean(0, false);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "sEditTextHint")}, defStyleAttr, 0);
        if (a.hasValue(0)) {
            mHint = a.getText(0);
        }
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "sEditTextButtonType")}, defStyleAttr, 0);
        mPassword = a.getInt(0, 0) == BUTTON_TYPE_PASSWORD;
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "sRightIconRes")}, defStyleAttr, 0);
        setRightIcon(a.getResourceId(0, 0));
        a.recycle();
        setLeftString(text);
        if (editable) {
            getOrCreateCenterEditText();
        }
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity | Gravity.CENTER_VERTICAL);
        column.setPadding(dp(4), 0, dp(4), 0);
        return column;
    }

    private TextView text(LinearLayout parent, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.BLACK);
        view.setVisibility(GONE);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void show(TextView view, CharSequence value) {
        view.setText(value);
        view.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    private EditText getOrCreateCenterEditText() {
        if (mCenterEditText == null) {
            mCenterEditText = new EditText(getContext());
            mCenterEditText.setSingleLine();
            mCenterEditText.setHint(mHint);
            mCenterEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (mPassword) {
                mCenterEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mCenterLayout.addView(mCenterEditText, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
        return mCenterEditText;
    }

    public SuperTextView setLeftString(CharSequence value) {
        show(mLeftTextView, value);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence value) {
        show(mLeftTopTextView, value);
        return this;
    }

    public SuperTextView setLeftBottomString(CharSequence value) {
        show(mLeftBottomTextView, value);
        return this;
    }

    public SuperTextView setCenterString(CharSequence value) {
        show(mCenterTextView, value);
        return this;
    }

    public SuperTextView setCenterTextColor(int color) {
        mCenterTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightString(CharSequence value) {
        show(mRightTextView, value);
        return this;
    }

    public SuperTextView setRightTopString(CharSequence value) {
        show(mRightTopTextView, value);
        return this;
    }

    public SuperTextView setRightBottomString(CharSequence value) {
        show(mRightBottomTextView, value);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setRightBottomTextColor(int color) {
        mRightBottomTextView.setTextColor(color);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        mLeftIconIV.setImageResource(resId);
        mLeftIconIV.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        mRightIconIV.setImageResource(resId);
        mRightIconIV.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    /** Puts the value in the center edit box (making the center editable). */
    public void setCenterEditValue(String value) {
        EditText editText = getOrCreateCenterEditText();
        editText.setText(value);
        editText.setSelection(editText.length());
    }

    /** The text typed in the center edit box ("" when the center is not editable). */
    public String getCenterEditValue() {
        return mCenterEditText == null ? "" : mCenterEditText.getText().toString();
    }

    /** The plain center text. */
    public String getCenterTextValue() {
        return mCenterTextView == null ? "" : mCenterTextView.getText().toString();
    }

    public void setCenterTextValue(String value) {
        setCenterString(value);
    }

    /** The center edit box, or null when the center is a plain text. */
    public EditText getCenterEditText() {
        return mCenterEditText;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public ImageView getLeftIconIV() {
        return mLeftIconIV;
    }

    public ImageView getRightIconIV() {
        return mRightIconIV;
    }

    /** A tap on the right icon (the scan icon of code-entry rows, the app's scan picture) calls the listener. */
    public SuperTextView setOnScanClickListener(OnClickListener listener) {
        setRightIcon(getResources().getIdentifier("menu_scan_icon", "drawable", getContext().getPackageName()));
        mRightIconIV.setOnClickListener(listener);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : (View v) -> listener.onClickListener(this));
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
