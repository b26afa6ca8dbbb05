// Stand-in for XUI's WidgetUtils: factory of the loading dialog, set-up of a vertical list (with or without dividers).
package com.xuexiang.xui.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.LoadingDialog;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static LoadingDialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    /** A vertical list; its size follows its rows where the layout wraps it. */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /** A grid of spanCount columns; the divider width is given in px (the stand-in draws none). */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int divider) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    /** The same list, with dividers of the given height in pixels between rows (none for 0). */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        initRecyclerView(recyclerView);
        if (dividerHeight > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(android.graphics.Rect outRect, android.view.View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    outRect.set(0, 0, 0, dividerHeight);
                }
            });
        }
    }
}
