/*
 * Tallies HTTP response codes into per-request counters held by a callback's stats object,
 * ignoring any call that lacks a callback, request or stats.
 */
package app.net;

import app.config.AppConfig;
import app.model.RequestCallback;
import app.model.RequestStats;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class HttpStats {
  public static CopyOnWriteArraySet observers = new CopyOnWriteArraySet<>();

  /** Counts the given HTTP response code in the stats of the callback. */
  public static void countStatus(RequestCallback callback, int code) {
    // Any exception or error is swallowed, so counting never disturbs the caller's request flow.
    try {
      if (callback == null || callback.getRequest() == null) {
        return;
      }
      RequestStats stats = callback.stats;
      if (stats == null) {
        return;
      }
      // Only 200, 404, 500, 504, 400 and 401 have counters; any other code, such as 302 or 503,
      // falls through and is not recorded.
      if (code == 200) {
        stats.successCount.incrementAndGet();
      } else if (code == 404) {
        stats.notFoundCount.incrementAndGet();
      } else if (code == 500) {
        stats.serverErrorCount.incrementAndGet();
      } else if (code == 504) {
        stats.gatewayTimeoutCount.incrementAndGet();
      } else if (code == 400) {
        stats.badRequestCount.incrementAndGet();
      } else if (code == 401) {
        stats.unauthorizedCount.incrementAndGet();
      }
    } catch (Exception | Error e) {
      if (AppConfig.debug) {
        e.printStackTrace();
      }
    }
  }
}
