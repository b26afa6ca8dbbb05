// Stand-in for KProgressHUD: a small dimmed, rounded progress dialog shown while work runs.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class KProgressHUD {
    private final Dialog mDialog;
    private final GradientDrawable mBackground = new GradientDrawable();

    private KProgressHUD(Context context) {
        mDialog = new Dialog(context);
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        mBackground.setColor(0xCC000000);
        frame.setBackground(mBackground);
        // The spinner stands alone, so the label and details text that KProgressHUD's setLabel and
        // setDetailsLabel put under it have no counterpart in this stub.
        frame.addView(new ProgressBar(context));
        mDialog.setContentView(frame);
        mDialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    public KProgressHUD setCornerRadius(float radius) {
        mBackground.setCornerRadius(radius);
        return this;
    }

    public KProgressHUD show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
