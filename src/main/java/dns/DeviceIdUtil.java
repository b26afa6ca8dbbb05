/*
 * Produces a stable 16-character lowercase device id and unique request ids built from it. The
 * device id comes from the platform's ANDROID_ID when an application context is set and the
 * setting is readable, and from a random UUID otherwise. Either result is cached in static state
 * on first use. If getDeviceId runs before init, the UUID fallback is cached and a later init
 * keeps it.
 */
package dns;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public abstract class DeviceIdUtil {
  /**
   * Seeded by shifting the current millisecond clock left 20 bits; each request id then takes the
   * next increment.
   */
  public static final AtomicLong idCounter = new AtomicLong(System.currentTimeMillis() << 20);
  public static String cachedDeviceId = null;
  public static boolean deviceIdCached = false;
  public static Context appContext = null;

  public static void init(Context context) {
    if (context != null) {
      appContext = context.getApplicationContext();
      getDeviceId();
    }
  }

  public static synchronized String getDeviceId() {
    if (deviceIdCached) return cachedDeviceId;

    try {
      Context context = appContext;
      if (context != null) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
          // Long ids keep their last 16 characters. Short ids are left-padded with zeros, so "abc"
          // becomes thirteen spaces plus "abc" and then "0000000000000abc".
          if (androidId.length() >= 16) {
            cachedDeviceId = androidId.substring(androidId.length() - 16).toLowerCase(Locale.US);
          } else {
            String padded = String.format("%16s", androidId);
            cachedDeviceId = padded.replace(' ', '0').toLowerCase(Locale.US);
          }
          deviceIdCached = true;
          return cachedDeviceId;
        }
      }
    } catch (Exception e) {
      // Fallback to UUID if Settings.Secure access fails
    }

    // A UUID without dashes is 32 hex characters, so this keeps its last 16.
    String uuid = UUID.randomUUID().toString().replace("-", "");
    cachedDeviceId = uuid.substring(Math.max(0, uuid.length() - 16)).toLowerCase(Locale.US);
    deviceIdCached = true;
    return cachedDeviceId;
  }

  public static String nextRequestId() {
    // The counter is printed as 16 zero-padded hex digits after the prefix and the device id.
    return "android_" + getDeviceId() + "_" + String.format("%016x", idCounter.incrementAndGet());
  }
}
