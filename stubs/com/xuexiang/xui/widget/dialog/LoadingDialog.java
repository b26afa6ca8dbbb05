// Stand-in for XUI's LoadingDialog: a plain Dialog with a spinner and a message line.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final ProgressBar mProgress;
    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setVisibility(View.GONE);
        layout.addView(mProgress);
        layout.addView(mMessage);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setIconScale(float iconScale) {
        mProgress.setScaleX(iconScale);
        mProgress.setScaleY(iconScale);
        return this;
    }

    /** The platform spinner turns at its own speed, so speed changes nothing here. */
    public LoadingDialog setLoadingSpeed(int speed) {
        return this;
    }

    public LoadingDialog updateMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }
}
