// Stand-in for XUI's XUISimplePopup: a drop-down list of menu entries under an anchor view; a tap reports the entry and closes it.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;

public class XUISimplePopup {

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimplePopup popup, AdapterItem item, int position);
    }

    private final Context context;
    private final AdapterItem[] items;
    private int maxWidth;
    private int maxHeight;
    private boolean hasDivider;
    private OnPopupItemClickListener listener;
    private ListPopupWindow window;

    public XUISimplePopup(Context context, AdapterItem[] items) {
        this.context = context;
        this.items = items;
    }

    public XUISimplePopup create(int maxWidth, int maxHeight, OnPopupItemClickListener listener) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.listener = listener;
        return this;
    }

    public XUISimplePopup setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        return this;
    }

    public void showDown(View anchor) {
        window = new ListPopupWindow(context);
        window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        window.setAnchorView(anchor);
        window.setWidth(maxWidth);
        window.setModal(true);
        window.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onItemClick(this, items[position], position);
            dismiss();
        });
        window.show();
    }

    public void dismiss() {
        if (window != null) window.dismiss();
    }
}
