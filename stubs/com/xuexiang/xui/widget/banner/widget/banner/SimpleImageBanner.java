// Stand-in for XUI's SimpleImageBanner: shows its items' pictures one at a time and, once started, moves to the next every few seconds; pictures are read from local files (a URL is not fetched).
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleImageBanner extends FrameLayout {

    private static final long PERIOD_MILLIS = 5000;

    private final ImageView mImageView;
    private final List<BannerItem> mItems = new ArrayList<>();
    private boolean mIsOnePageLoop = true;
    private int mCurrent;
    private boolean mScrolling;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mCurrent + 1) % mItems.size());
            postDelayed(this, PERIOD_MILLIS);
        }
    };

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleImageBanner setSource(List<BannerItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        return this;
    }

    /** Whether a banner of a single picture still scrolls (to itself). */
    public SimpleImageBanner setIsOnePageLoop(boolean isOnePageLoop) {
        mIsOnePageLoop = isOnePageLoop;
        return this;
    }

    /** Shows the first picture and starts moving through the others. */
    public void startScroll() {
        removeCallbacks(mNext);
        mScrolling = false;
        if (mItems.isEmpty()) {
            mImageView.setImageDrawable(null);
            return;
        }
        show(0);
        if (mItems.size() > 1 || mIsOnePageLoop) {
            mScrolling = true;
            postDelayed(mNext, PERIOD_MILLIS);
        }
    }

    private void show(int index) {
        mCurrent = index;
        String path = mItems.get(index).imgUrl;
        if (path != null && new File(path).isFile()) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            mImageView.setImageDrawable(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            removeCallbacks(mNext);
            postDelayed(mNext, PERIOD_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
