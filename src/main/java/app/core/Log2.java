package app.core;

import android.util.Log;

import app.net.AppConfig;

/**
 * The DNS stack's logger. Debug and info lines are written only while AppConfig.debug is on;
 * warnings and errors always.
 */
public final class Log2 {
    public static final String TAG = "PDNS";

    private Log2() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (AppConfig.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void d(String msg, Throwable t) {
        if (AppConfig.debug) {
            Log.d(TAG, String.valueOf(msg), t);
        }
    }

    public static void i(String msg) {
        if (AppConfig.debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
