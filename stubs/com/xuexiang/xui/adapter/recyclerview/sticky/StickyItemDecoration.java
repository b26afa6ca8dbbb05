// Stand-in for XUI's StickyItemDecoration: keeps a StickyHeadContainer showing the last header row (the adapter's rows of the given view type) above the list's first visible row.
package com.xuexiang.xui.adapter.recyclerview.sticky;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (adapter == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int head = -1;
        for (int pos = first; pos >= 0; pos--) {
            if (adapter.getItemViewType(pos) == mStickyHeadType) {
                head = pos;
                break;
            }
        }
        if (head < 0) {
            mStickyHeadContainer.reset();
            return;
        }
        mStickyHeadContainer.onDataChange(head);
        int offset = 0;
        int height = mStickyHeadContainer.getHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > first && pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == mStickyHeadType) {
                if (child.getTop() < height) {
                    offset = child.getTop() - height;
                }
                break;
            }
        }
        mStickyHeadContainer.scrollChild(offset);
    }
}
