// Stand-in for q.rorbin badge view: a small red count drawn over the view it is bound to, added to that view's parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    private View mTarget;
    private int mGravity = Gravity.END | Gravity.TOP;
    private int mNumber;

    public QBadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF3B30);
        background.setCornerRadius(100f);
        setBackground(background);
        setTextColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View view) {
        mTarget = view;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (view.getParent() instanceof ViewGroup) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            ((ViewGroup) view.getParent()).addView(this, params);
        }
        return this;
    }

    public View getTargetView() {
        return mTarget;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
        }
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    /** 0 hides the badge; a number above 99 shows as "99+". */
    @Override
    public Badge setBadgeNumber(int number) {
        // A negative number shows its digits as text here, where QBadgeView draws a plain dot with
        // no text.
        mNumber = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mNumber;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored and the badge simply disappears, whereas QBadgeView can
        // animate its hiding when the flag is true.
        setVisibility(GONE);
    }

    /** Moves the badge by the given offsets from its gravity corner (dp unless isDpValue is false). */
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        setTranslationX((Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.RIGHT) == Gravity.RIGHT
                ? -offsetX * scale : offsetX * scale);
        setTranslationY((mGravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -offsetY * scale : offsetY * scale);
        return this;
    }

    /** Shows the text as it is; null or "" hides the badge. */
    public Badge setBadgeText(String text) {
        setText(text);
        setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
        return this;
    }
}
