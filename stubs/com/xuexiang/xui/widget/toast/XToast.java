// Stand-in for XUI's XToast: styled toasts become plain android.widget.Toast; Config holds the gravity.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class XToast {
    private XToast() {
    }

    /**
     * All five kinds give the same short toast here; in XUI each kind has its own colour and icon.
     */
    public static Toast success(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message);
    }

    private static Toast make(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        int gravity = Config.get().getGravity();
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        return toast;
    }

    public static final class Config {
        private static final Config INSTANCE = new Config();
        private int mGravity = -1;

        private Config() {
        }

        public static Config get() {
            return INSTANCE;
        }

        public Config setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public int getGravity() {
            return mGravity;
        }

        public void reset() {
            mGravity = -1;
        }
    }
}
