// Stand-in for ViewTooltip: a coloured text bubble shown in a PopupWindow beside a view.
package com.github.florent37.viewtooltip;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {
    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    private final View mTarget;
    private final TextView mText;
    private final PopupWindow mWindow;
    private final GradientDrawable mBackground = new GradientDrawable();
    private Position mPosition = Position.TOP;
    private boolean mAutoHide = true;
    private long mDuration = 4000;

    private ViewTooltip(View target) {
        mTarget = target;
        mText = new TextView(target.getContext());
        mText.setTextColor(0xFFFFFFFF);
        int padding = (int) (8 * target.getResources().getDisplayMetrics().density);
        mText.setPadding(padding, padding, padding, padding);
        mBackground.setColor(0xFF333333);
        mBackground.setCornerRadius(padding);
        mText.setBackground(mBackground);
        // The bubble is a plain rounded box in a PopupWindow with no pointing arrow, unlike the
        // library, which draws an arrow toward the target view.
        mWindow = new PopupWindow(mText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static ViewTooltip on(View view) {
        return new ViewTooltip(view);
    }

    public ViewTooltip color(int color) {
        mBackground.setColor(color);
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        mText.setOnClickListener(clickToHide ? v -> close() : null);
        return this;
    }

    /** Told when the bubble closes, by a tap on it, its timer or close(). */
    public interface ListenerHide {
        void onHide(View view);
    }

    public ViewTooltip onHide(ListenerHide listener) {
        mWindow.setOnDismissListener(listener == null ? null : () -> listener.onHide(mText));
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        mAutoHide = autoHide;
        mDuration = duration;
        return this;
    }

    public ViewTooltip position(Position position) {
        mPosition = position;
        return this;
    }

    /** The text may hold simple HTML such as line breaks. */
    public ViewTooltip text(String text) {
        mText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public ViewTooltip show() {
        mText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mText.getMeasuredWidth();
        int h = mText.getMeasuredHeight();
        int x = 0;
        int y = -mTarget.getHeight();
        switch (mPosition) {
            case LEFT: x = -w; y = -(mTarget.getHeight() + h) / 2; break;
            case RIGHT: x = mTarget.getWidth(); y = -(mTarget.getHeight() + h) / 2; break;
            case TOP: y = -(mTarget.getHeight() + h); break;
            case BOTTOM: y = 0; break;
        }
        mWindow.showAsDropDown(mTarget, x, y);
        if (mAutoHide) {
            mText.postDelayed(this::close, mDuration);
        }
        return this;
    }

    public void close() {
        mWindow.dismiss();
    }
}
