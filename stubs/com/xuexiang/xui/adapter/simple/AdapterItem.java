// Stand-in for XUI's AdapterItem: one menu entry, a title and an icon.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence title;
    private final int icon;

    public AdapterItem(CharSequence title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public CharSequence getTitle() { return title; }

    public int getIcon() { return icon; }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
