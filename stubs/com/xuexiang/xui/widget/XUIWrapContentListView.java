// Stand-in for XUI's XUIWrapContentListView: a ListView that wraps its rows up to a maximum height.
package com.xuexiang.xui.widget;

import android.content.Context;
import android.widget.ListView;

public class XUIWrapContentListView extends ListView {
    private int mMaxHeight = Integer.MAX_VALUE >> 2;

    public XUIWrapContentListView(Context context) {
        super(context);
    }

    public void setMaxHeight(int maxHeight) {
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST));
    }
}
