// Stand-in for XUI's AdapterItem: one row of a simple list, a title and an icon.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence mTitle;
    private final int mIcon;

    public AdapterItem(CharSequence title) {
        this(title, 0);
    }

    public AdapterItem(CharSequence title, int icon) {
        mTitle = title;
        mIcon = icon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }
}
