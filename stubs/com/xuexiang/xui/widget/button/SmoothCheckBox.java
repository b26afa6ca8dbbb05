// Stand-in for XUI's SmoothCheckBox: a check box whose check can be set with or without animation.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class SmoothCheckBox extends CheckBox {

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Checks or unchecks; with animate the box fades into its new state. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (animate) {
            setAlpha(0.3f);
            animate().alpha(1f).setDuration(200).start();
        }
    }
}
