/*
 * Tells whether the device has a connected network by asking the ConnectivityManager of the
 * context that AppConfig holds. The outer class only groups this static helper.
 */
package app.net.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net.AppConfig;

public abstract class NetworkCheck {
  public abstract static class NetworkUtils {
    /** False until AppConfig.init has given a context, or when no network is connected. */
    public static boolean isNetworkAvailable() {
      Context context = AppConfig.getContext();
      if (context == null) {
        return false;
      }
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // A missing ConnectivityManager and a missing active network both count as unavailable
      // instead of throwing.
      NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
      return info != null && info.isConnected();
    }
  }
}
