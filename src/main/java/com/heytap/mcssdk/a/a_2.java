/*
 * Creates the default notification channel on Android 8.0 (API 26) and later. a(Context) returns
 * at once on older systems and otherwise passes a Runnable to i_2.a. The runnable stops when
 * g_2.f().a() returns true. If not, it reads the channel name from resources, uses the fixed
 * English name when that string is empty, and passes the boolean result of creation to
 * g_2.f().a(boolean). The static a(a_2, ...) overload lets the anonymous runnable reach the
 * private instance method.
 */
package com.heytap.mcssdk.a;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.av.C_2;

import com.heytap.mcssdk.R_2;
import com.heytap.mcssdk.utils.g_2;
import com.heytap.mcssdk.utils.i_2;

public class a_2 {
    public static final String a = "Heytap PUSH";
    private static final String b = "System Default Channel";
    /**
     * Channel importance; 3 equals NotificationManager.IMPORTANCE_DEFAULT.
     */
    private static final int c = 3;

    @TargetApi(26)
    private boolean a(Context context, String channel, String channelName, int importance) {
        NotificationManager notificationManger;
        // Returns false, creating nothing, when the context is null or yields no
        // NotificationManager.
        if (context == null || (notificationManger = (NotificationManager) context.getSystemService("notification")) == null) {
            return false;
        }
        NotificationChannel notificationChannel = C_2.a(channel, channelName, importance);
        notificationManger.createNotificationChannel(notificationChannel);
        return true;
    }

    public void a(final Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        i_2.a(new Runnable() {
            @Override
            public void run() {
                if (g_2.f().a()) {
                    return;
                }
                String channelName = context.getString(R_2.string.system_default_channel);
                if (TextUtils.isEmpty(channelName)) {
                    channelName = b;
                }
                g_2.f().a(a(a_2.this, context, a, channelName, c));
            }
        });
    }

    public static boolean a(a_2 helper, Context context, String channel, String channelName, int importance) {
        return helper.a(context, channel, channelName, importance);
    }
}
