// Stand-in for JPTabBar: a bottom bar of tabs (title and icon, with a selected icon), one selected at a time.
package com.jpeng.jptabbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JPTabBar extends LinearLayout {

    private static final int SELECTED_COLOR = 0xff3f8cff;
    private static final int NORMAL_COLOR = Color.GRAY;

    private int[] mTitles = new int[0];
    private int[] mNormalIcons = new int[0];
    private int[] mSelectedIcons = new int[0];
    private OnTabSelectListener mListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(int... titles) {
        mTitles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        mNormalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        mSelectedIcons = icons;
        return this;
    }

    /** Builds the tabs from the titles and icons given; the first tab starts selected. */
    public void generate() {
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int index = i;
            // Each tab is a plain TextView with its icon above the title, so this stub has none of
            // JPTabBar's badges or tab animations.
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setOnClickListener(v -> {
                if (mListener != null && mListener.onInterruptSelect(index)) {
                    return;
                }
                select(index);
                if (mListener != null) {
                    mListener.onTabSelect(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            int[] icons = selected ? mSelectedIcons : mNormalIcons;
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i < icons.length ? icons[i] : 0, 0, 0);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(selected);
        }
    }

    /** Selects the tab at index without telling the listener. */
    public void setSelectTab(int index) {
        select(index);
    }

    public void setTabListener(OnTabSelectListener listener) {
        mListener = listener;
    }
}
