// Stand-in for XUI's StickyHeadContainer: holds the header pinned over a list; StickyItemDecoration tells it which header to show and how far to push it up.
package com.xuexiang.xui.adapter.recyclerview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int pos);
    }

    private DataCallback mDataCallback;
    private int mDataPosition = -1;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /** Shows the header of the given adapter position; the callback fills it in when it changes. */
    void onDataChange(int pos) {
        setVisibility(VISIBLE);
        if (pos != mDataPosition) {
            mDataPosition = pos;
            if (mDataCallback != null) {
                mDataCallback.onDataChange(pos);
            }
        }
    }

    /** Moves the header up by the given (negative) offset, as the next header pushes it out. */
    void scrollChild(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
    }

    /** Hides the header while no header is above the list's first row. */
    void reset() {
        mDataPosition = -1;
        scrollChild(0);
        setVisibility(INVISIBLE);
    }
}
