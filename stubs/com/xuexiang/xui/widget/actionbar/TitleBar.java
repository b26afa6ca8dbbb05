// Stand-in for XUI's TitleBar: a bar with a left action (a back arrow, or the library's app:tb_leftText / app:tb_leftImageResource), a centred title (app:tb_titleText or android:title) and subtitle, and right-hand actions.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public class TitleBar extends FrameLayout {

    /** An entry on the right of the bar: a text or an icon, and what a tap on it does. */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public abstract static class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public abstract static class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    public static class ActionList extends LinkedList<Action> {
    }

    private final TextView mLeftText;
    private final LinearLayout mCenterLayout;
    private final TextView mCenterText;
    private final TextView mSubTitleText;
    private final LinearLayout mRightLayout;
    private Typeface mTypeface;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftText = new TextView(context);
        mLeftText.setText("\u2190");
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mLeftText.setTextColor(Color.BLACK);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setPadding(padding, 0, padding, 0);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterText = new TextView(context);
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterText.setTextColor(Color.BLACK);
        mCenterText.setSingleLine();
        mCenterText.setEllipsize(TextUtils.TruncateAt.END);
        mCenterText.setGravity(Gravity.CENTER);
        mSubTitleText = new TextView(context);
        mSubTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitleText.setTextColor(Color.DKGRAY);
        mSubTitleText.setSingleLine();
        mSubTitleText.setGravity(Gravity.CENTER);
        mSubTitleText.setVisibility(GONE);
        mCenterLayout.addView(mCenterText);
        mCenterLayout.addView(mSubTitleText);
        addView(mCenterLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        // Only android:title, tb_titleText, tb_leftText and tb_leftImageResource are read in this
        // stub, so other tb_ attributes set in a layout, such as text sizes and colours, have no
        // effect here, unlike XUI's TitleBar, which applies them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title}, defStyleAttr, 0);
        setTitle(a.getText(0));
        a.recycle();
        // The library's own attributes, declared in the app's res/values/attrs_xui.xml.
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "tb_titleText")}, defStyleAttr, 0);
        if (a.hasValue(0)) {
            setTitle(a.getText(0));
        }
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "tb_leftText")}, defStyleAttr, 0);
        if (a.hasValue(0)) {
            mLeftText.setText(a.getText(0));
            mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{attr(context, "tb_leftImageResource")}, defStyleAttr, 0);
        int leftImage = a.getResourceId(0, 0);
        a.recycle();
        if (leftImage != 0) {
            mLeftText.setText(null);
            mLeftText.setCompoundDrawablesRelativeWithIntrinsicBounds(leftImage, 0, 0, 0);
        }
    }

    /** The title gets the room between the left and right actions, cut short where it doesn't fit. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int room = getMeasuredWidth() - leftWidth() - mRightLayout.getMeasuredWidth();
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(room, 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(mCenterLayout.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    /** Centred, but moved aside where an action would lie under it. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = mCenterLayout.getMeasuredWidth();
        int start = Math.min((right - left - width) / 2, right - left - mRightLayout.getMeasuredWidth() - width);
        start = Math.max(start, leftWidth());
        mCenterLayout.layout(start, mCenterLayout.getTop(), start + width, mCenterLayout.getBottom());
    }

    private int leftWidth() {
        return mLeftText.getVisibility() == GONE ? 0 : mLeftText.getMeasuredWidth();
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
        return this;
    }

    /** Hides the left arrow, for screens that have nothing to go back to. */
    public TitleBar disableLeftView() {
        mLeftText.setVisibility(GONE);
        return this;
    }

    public TitleBar setCenterClickListener(OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mCenterText.setText(title);
        return this;
    }

    public TitleBar setSubTitle(CharSequence subTitle) {
        mSubTitleText.setText(subTitle);
        mSubTitleText.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        return this;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public TitleBar setTypeface(Typeface typeface) {
        mTypeface = typeface;
        mLeftText.setTypeface(typeface);
        mCenterText.setTypeface(typeface);
        mSubTitleText.setTypeface(typeface);
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
        return this;
    }

    /** Adds the action on the right and returns the view that shows it. */
    public View addAction(final Action action) {
        View view;
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setText(action.getText());
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER);
            if (mTypeface != null) {
                text.setTypeface(mTypeface);
            }
            view = text;
        }
        int padding = dp(8);
        view.setPadding(padding, 0, padding, 0);
        view.setTag(action);
        view.setOnClickListener(v -> action.performAction(v));
        mRightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void addActions(ActionList actions) {
        for (Action action : actions) {
            addAction(action);
        }
    }

    /** The view that shows the given action, or null if it was never added. */
    public View getViewByAction(Action action) {
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            View child = mRightLayout.getChildAt(i);
            if (child.getTag() == action) {
                return child;
            }
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
