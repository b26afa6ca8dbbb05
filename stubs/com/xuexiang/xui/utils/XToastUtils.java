// Stand-in for XUI's XToastUtils: shows XToast toasts from any thread on the XUI context.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.StringRes;

import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.toast.XToast;

public final class XToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private XToastUtils() {
    }

    public static void toast(CharSequence message) {
        show(() -> XToast.normal(XUI.getContext(), message).show());
    }

    public static void toast(@StringRes int resId) {
        toast(XUI.getContext().getString(resId));
    }

    public static void success(CharSequence message) {
        show(() -> XToast.success(XUI.getContext(), message).show());
    }

    public static void success(@StringRes int resId) {
        success(XUI.getContext().getString(resId));
    }

    public static void warning(CharSequence message) {
        show(() -> XToast.warning(XUI.getContext(), message).show());
    }

    public static void warning(@StringRes int resId) {
        warning(XUI.getContext().getString(resId));
    }

    public static void error(CharSequence message) {
        show(() -> XToast.error(XUI.getContext(), message).show());
    }

    public static void error(@StringRes int resId) {
        error(XUI.getContext().getString(resId));
    }

    public static void info(CharSequence message) {
        show(() -> XToast.info(XUI.getContext(), message).show());
    }

    public static void info(@StringRes int resId) {
        info(XUI.getContext().getString(resId));
    }

    private static void show(Runnable showing) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showing.run();
        } else {
            MAIN.post(showing);
        }
    }
}
