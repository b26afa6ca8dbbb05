// Stand-in for XUI's MaterialSimpleListItem: one text row (with an optional icon) of a simple dialog list.
package com.xuexiang.xui.widget.dialog.materialdialog.simplelist;

import android.content.Context;

public class MaterialSimpleListItem {
    private final CharSequence mContent;
    private final int mIcon;

    private MaterialSimpleListItem(Builder builder) {
        mContent = builder.mContent;
        mIcon = builder.mIcon;
    }

    public CharSequence getContent() {
        return mContent;
    }

    public int getIcon() {
        return mIcon;
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mContent;
        private int mIcon;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder content(int contentRes) {
            mContent = mContext.getString(contentRes);
            return this;
        }

        public Builder content(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder icon(int iconRes) {
            mIcon = iconRes;
            return this;
        }

        public MaterialSimpleListItem build() {
            return new MaterialSimpleListItem(this);
        }
    }
}
