// Stand-in for XUI's StatefulLayout: shows either its children (content), an empty notice, or an error notice with a retry button.
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatefulLayout extends LinearLayout {

    private static final String EMPTY_MESSAGE = "No data";
    private static final String ERROR_MESSAGE = "Failed to load";
    private static final String RETRY = "Retry";

    private LinearLayout mStateView;
    private TextView mStateMessage;
    private Button mStateButton;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The notices here have fixed English texts and no image; XUI's version also shows an image
     * and lets callers pass their own messages.
     */
    public StatefulLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private LinearLayout stateView() {
        if (mStateView == null) {
            mStateView = new LinearLayout(getContext());
            mStateView.setOrientation(VERTICAL);
            mStateView.setGravity(Gravity.CENTER);
            mStateMessage = new TextView(getContext());
            mStateMessage.setGravity(Gravity.CENTER);
            mStateButton = new Button(getContext());
            mStateButton.setText(RETRY);
            mStateView.addView(mStateMessage);
            mStateView.addView(mStateButton);
            addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return mStateView;
    }

    private void showContentViews(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    public void showContent() {
        showContentViews(true);
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        showContentViews(false);
        stateView().setVisibility(VISIBLE);
        mStateMessage.setText(EMPTY_MESSAGE);
        mStateButton.setVisibility(GONE);
        mStateButton.setOnClickListener(null);
    }

    /** Shows the error notice; its retry button calls the listener. */
    public void showError(OnClickListener retryListener) {
        showContentViews(false);
        stateView().setVisibility(VISIBLE);
        mStateMessage.setText(ERROR_MESSAGE);
        mStateButton.setVisibility(retryListener == null ? GONE : VISIBLE);
        mStateButton.setOnClickListener(retryListener);
    }
}
