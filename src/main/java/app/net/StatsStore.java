package app.net;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per server, domain and address counters that HttpDnsClient sends along with the next request
 * to that server ("c" averaged latency, "se" and "ne" error counts) and then clears. Keys are
 * NetUtils.joinFourParts(server, domain, ip, name).
 */
public abstract class StatsStore {
  public static volatile String serverHeader;
  public static final ConcurrentHashMap<String, Float> scores = new ConcurrentHashMap<>();
  public static final ConcurrentHashMap<String, Integer> seCounts = new ConcurrentHashMap<>();
  public static final ConcurrentHashMap<String, Integer> neCounts = new ConcurrentHashMap<>();

  public static float getScore(String server, String domain, String ip, String name) {
    Float value = scores.get(NetUtils.joinFourParts(server, domain, ip, name));
    return value == null ? 0f : value;
  }

  public static int getSeCount(String server, String domain, String ip) {
    Integer value = seCounts.get(NetUtils.joinFourParts(server, domain, ip, "se"));
    return value == null ? 0 : value;
  }

  public static int getNeCount(String server, String domain, String ip) {
    Integer value = neCounts.get(NetUtils.joinFourParts(server, domain, ip, "ne"));
    return value == null ? 0 : value;
  }

  public static void remove(String server, String domain, String ip, String name) {
    String key = NetUtils.joinFourParts(server, domain, ip, name);
    scores.remove(key);
    seCounts.remove(key);
    neCounts.remove(key);
  }
}
