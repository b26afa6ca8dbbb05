// Stand-in for XUI's BadgeView: a count badge over a view, with text and offset setters.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.util.TypedValue;

import q.rorbin.badgeview.QBadgeView;

public class BadgeView extends QBadgeView {

    public BadgeView(Context context) {
        super(context);
    }

    /**
     * Moves the whole view by translation; the library instead offsets where the badge is drawn
     * inside its bounds.
     */
    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()) : 1f;
        setTranslationX(-offsetX * scale);
        setTranslationY(offsetY * scale);
        return this;
    }

    public BadgeView setBadgeText(String text) {
        setText(text);
        setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }
}
