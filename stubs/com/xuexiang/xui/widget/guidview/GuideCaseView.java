// Stand-in for XUI's GuideCaseView: a dimmed overlay over the activity showing a guide text or picture, closed by a tap.
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class GuideCaseView extends FrameLayout {

    private final Activity mActivity;

    GuideCaseView(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        setBackgroundColor(0x99000000);
        setClickable(true);
        setOnClickListener(v -> hide());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.START;
        // the guide sits beside the focused rectangle
        params.leftMargin = Math.max(0, builder.mFocusX - builder.mFocusWidth / 2);
        params.topMargin = Math.max(0, builder.mFocusY + builder.mFocusHeight / 2);
        if (builder.mPicture != 0) {
            ImageView picture = new ImageView(mActivity);
            picture.setImageResource(builder.mPicture);
            addView(picture, params);
        } else {
            TextView title = new TextView(mActivity);
            title.setText(builder.mTitle);
            title.setTextColor(0xFFFFFFFF);
            addView(title, params);
        }
    }

    public void show() {
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        if (content != null && getParent() == null) {
            content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        final Activity mActivity;
        CharSequence mTitle;
        int mPicture;
        int mFocusX, mFocusY, mFocusWidth, mFocusHeight;
        /**
         * Stored but never read in this stub, which draws no highlighted hole over the focus
         * rectangle; in XUI's GuideCaseView it rounds the corners of that hole.
         */
        int mRoundRectRadius;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder picture(int drawableRes) {
            mPicture = drawableRes;
            return this;
        }

        /** The centre (x, y) and size of the rectangle the guide points at. */
        public Builder focusRectAtPosition(int x, int y, int width, int height) {
            mFocusX = x;
            mFocusY = y;
            mFocusWidth = width;
            mFocusHeight = height;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            mRoundRectRadius = radius;
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(this);
        }
    }
}
