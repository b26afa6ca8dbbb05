// Stand-in for XUI's XUISimplePopup: a drop-down list of AdapterItem rows in a PopupWindow.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.XUIWrapContentListView;

import java.util.List;

/**
 * Opens as a plain white drop-down list under the anchor; XUI's popup is a bubble with an arrow
 * pointing at the anchor.
 */
public class XUISimplePopup {
    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }

    private final Context mContext;
    private final XUISimpleAdapter mAdapter;
    private final PopupWindow mWindow;
    private XUIWrapContentListView mListView;

    public XUISimplePopup(Context context, List<AdapterItem> items) {
        mContext = context;
        mAdapter = new XUISimpleAdapter(context, items);
        mWindow = new PopupWindow(context);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public XUISimplePopup(Context context, AdapterItem[] items) {
        this(context, java.util.Arrays.asList(items));
    }

    public XUISimplePopup create(int width, int maxHeight, final OnPopupItemClickListener listener) {
        mListView = new XUIWrapContentListView(mContext);
        mListView.setMaxHeight(maxHeight);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(mAdapter, mAdapter.getItem(position), position);
            }
            mWindow.dismiss();
        });
        mWindow.setContentView(mListView);
        mWindow.setWidth(width);
        mWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public XUISimplePopup setHasDivider(boolean hasDivider) {
        if (mListView != null && !hasDivider) {
            mListView.setDivider(null);
        }
        return this;
    }

    public XUISimpleAdapter getAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        return mListView;
    }

    public void showDown(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
