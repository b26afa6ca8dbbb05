package app.net;

import android.content.Context;
import android.text.TextUtils;

import app.core.Log2;
import app.dns.HttpDnsClient;

import dns.DNSServerManager;
import dns.DeviceIdUtil;
import dns.PublicDnsResolver;
import dns.model.DnsServer;
import dns.model.RequestStats;
import dns.model.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings of the HTTP-DNS stack and the resolver facade the app calls (OkHttpDns, MqttClient,
 * RedirectUtils): cached and fresh A/AAAA lookups through DNSServerManager's providers.
 */
public class AppConfig {
  public static volatile boolean debug = false;
  /** 1 IPv4, 2 IPv6, 3 both. */
  public static volatile int ipMode = 1;
  public static volatile boolean ipv6Enabled = false;
  /** Seconds to add to the local clock so signed queries carry the resolver's time. */
  public static volatile Long timeOffset = 0L;
  public static volatile String scheme = "https";
  public static volatile int timeoutSeconds = 3;
  public static volatile boolean shortMode = false;
  public static volatile String ednsClientSubnet = "";
  public static volatile Context context;

  public static final AppConfig instance = new AppConfig();

  public final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

  public static AppConfig getInstance() {
    return instance;
  }

  public static void init(Context ctx) {
    context = ctx.getApplicationContext();
    DeviceIdUtil.init(ctx);
  }

  public static Context getContext() {
    return context;
  }

  public static boolean isIpv6Enabled() {
    return ipv6Enabled;
  }

  public static String getScheme() {
    return scheme;
  }

  public static void setScheme(String value) {
    scheme = value;
  }

  public static int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  public static String getDeviceId() {
    return DeviceIdUtil.getDeviceId();
  }

  public static boolean isShortMode() {
    return shortMode;
  }

  public static String getEdnsClientSubnet() {
    return ednsClientSubnet == null ? "" : ednsClientSubnet;
  }

  /** Replaces PublicDNS's built-in resolver addresses ("ip" or "ip:port"). */
  public static void setPublicDnsServers(String... servers) {
    PublicDnsResolver provider = PublicDnsResolver.getInstance();
    provider.ipv6Pending.clear();
    provider.otherPending.clear();
    provider.failedPending.clear();
    provider.ipv4Servers = servers;
    provider.ipv6Servers = new String[0];
    provider.hostServers = new String[0];
    provider.loadServers();
    provider.resetAliveLists();
  }

  /**
   * The addresses last resolved for host; null when none are cached, or when they have expired
   * and allowExpired is false.
   */
  public String[] getCachedIps(String host, boolean allowExpired) {
    CacheEntry entry = host == null ? null : cache.get(host);
    if (entry == null || (!allowExpired && entry.expiresAt < System.currentTimeMillis())) {
      return null;
    }
    return entry.ips;
  }

  /** Cached addresses when there are any, else a fresh lookup. */
  public String[] resolveHosts(String host, boolean allowExpired) {
    String[] ips = getCachedIps(host, allowExpired);
    if (ips != null && ips.length > 0) {
      return ips;
    }
    return resolveIps(host);
  }

  /** The first address of a fresh lookup, or null. */
  public String resolveHost(String host) {
    String[] ips = resolveIps(host);
    return ips != null && ips.length > 0 ? ips[0] : null;
  }

  /**
   * Asks the chosen provider's /resolve for host (type 28 in IPv6 mode, else 1) and caches the
   * answer for its smallest TTL. Returns null when no provider is ready or the request fails.
   */
  public String[] resolveIps(String host) {
    // Before PublicDnsResolver.init has configured the manager, no provider is ready.
    if (TextUtils.isEmpty(host) || DNSServerManager.instance == null) {
      return null;
    }
    String type = ipMode == 2 ? "28" : "1";
    String clientIp = getEdnsClientSubnet();
    Map info = DNSServerManager.getInstance().getRequestUrlWithDomain(host, type, clientIp, 0);
    if (info == null) {
      Log2.log("resolveIps: no provider ready for " + host);
      return null;
    }
    ResultCallback result = HttpDnsClient.getInstance().requestData((String) info.get("URL"), (DnsServer) info.get("DNSServerIPModel"),
        (String) info.get("Source"), host, type, clientIp, new ResultCallback(), new RequestStats(), 0);
    if (result == null || result.getResponseCode() != 200 || TextUtils.isEmpty(result.getBody())) {
      return null;
    }
    long now = System.currentTimeMillis();
    if (result.getDate() > 0) {
      timeOffset = (result.getDate() - now) / 1000L;
    }
    try {
      List<String> ips = new ArrayList<>();
      int ttl = 60;
      String body = result.getBody().trim();
      if (body.startsWith("[")) {
        JSONArray array = new JSONArray(body);
        for (int i = 0; i < array.length(); i++) {
          ips.add(array.getString(i));
        }
      } else {
        JSONArray answers = new JSONObject(body).optJSONArray("Answer");
        int wanted = Integer.parseInt(type);
        for (int i = 0; answers != null && i < answers.length(); i++) {
          JSONObject answer = answers.getJSONObject(i);
          if (answer.optInt("type") == wanted) {
            ips.add(answer.getString("data"));
            ttl = ips.size() == 1 ? answer.optInt("TTL", 60) : Math.min(ttl, answer.optInt("TTL", 60));
          }
        }
      }
      if (ips.isEmpty()) {
        return null;
      }
      String[] out = ips.toArray(new String[0]);
      cache.put(host, new CacheEntry(out, now + ttl * 1000L));
      return out;
    } catch (Exception e) {
      Log2.e("resolveIps: bad answer for " + host + ": " + e);
      return null;
    }
  }

  public static final class CacheEntry {
    public final String[] ips;
    public final long expiresAt;

    public CacheEntry(String[] ips, long expiresAt) {
      this.ips = ips;
      this.expiresAt = expiresAt;
    }
  }
}
