/*
 * Resolves host names through a fixed set of public DNS-over-HTTP servers and fetches this
 * provider's account configuration. Construction seeds the server lists (IPv4, IPv6 and host name
 * entries) and marks the provider ready. After that, init stores the account credentials and
 * buildQuery turns a host into query parameters, signed when both keys are set. Background tasks
 * on the shared HTTP executor reload the configuration and refresh the server list. The ready flag
 * lets only one reload run at a time.
 */
package dns;

import android.text.TextUtils;

import app.core.Log2;
import app.net.AppConfig;
import app.net.HashUtils;
import app.net.ListUtils;

import app.net.HttpExecutors;
import app.net.check.NetworkCheck;

import app.dns.DnsRequest;
import app.dns.HttpUtils;

import dns.model.DnsServer;

import java.util.HashMap;
import java.util.Map;

public class PublicDnsResolver extends AbstractDnsProvider {
  public String[] ipv4Servers;
  public String[] ipv6Servers;
  public String[] hostServers;
  public static volatile PublicDnsResolver instance = null;

  /**
   * Double-checked locking on the volatile field means at most one instance is built, even when
   * threads race on first access.
   */
  public static PublicDnsResolver getInstance() {
    if (instance == null) {
      synchronized (PublicDnsResolver.class) {
        if (instance == null) {
          instance = new PublicDnsResolver();
        }
      }
    }
    return instance;
  }

  public PublicDnsResolver() {
    // The server lists are seeded before the ready flag is set, so a reload can never start
    // against empty lists.
    initServers();
    this.markReady();
  }

  private void initServers() {
    ipv4Servers = new String[]{"223.5.5.5", "223.6.6.6"};
    ipv6Servers = new String[]{"[2400:3200::1]", "[2400:3200:baba::1]"};
    hostServers = new String[]{"dns.alidns.com"};
    this.loadServers();
    this.resetAliveLists();
  }

  @Override
  public String getProviderName() {
    return "PublicDNS";
  }

  public final void markReady() {
    this.ready = true;
  }

  /**
   * Appends to whatever the buffer already holds and returns its whole contents, not just the part
   * added here.
   */
  public final String buildQueryParams(StringBuffer buffer, String host, String type, String uid) {
    buffer.append("&name=").append(host);
    buffer.append("&type=").append(type);
    buffer.append("&uid=").append(uid);
    buffer.append("&pf=").append("android");
    buffer.append("&sv=").append("2.3.2");
    if (AppConfig.isShortMode()) {
      buffer.append("&short=1");
    }
    return buffer.toString();
  }

  /**
   * The key parameter carries the computed signature, not the secret itself. The client subnet
   * parameter is added only when a non-empty value is configured.
   */
  private String buildSignedQuery(StringBuffer buffer, String host, String type, Long timestamp, String uid, String accessId, String key) {
    buffer.append("&name=").append(host);
    buffer.append("&type=").append(type);
    buffer.append("&uid=").append(uid);
    buffer.append("&pf=").append("android");
    buffer.append("&sv=").append("2.3.2");
    buffer.append("&ts=").append(timestamp);
    buffer.append("&key=").append(key);
    buffer.append("&ak=").append(accessId);
    buffer.append("&did=").append(AppConfig.getDeviceId());
    if (AppConfig.isShortMode()) {
      buffer.append("&short=1");
    }
    if (AppConfig.getEdnsClientSubnet().length() > 0) {
      buffer.append("&edns_client_subnet=").append(AppConfig.getEdnsClientSubnet());
    }
    return buffer.toString();
  }

  public void init(String accountId, String accessKeyId, String accessKeySecret) {
    try {
      // Each credential is checked in turn, and the first empty one throws into the catch below,
      // where it is only printed. Values set before the failure stay set, so an empty access key
      // still leaves the account id stored.
      if (TextUtils.isEmpty(accountId) || TextUtils.equals(accountId, "")) {
        Log2.w("Init:accountID can not be empty please fill in the correctnone on the console!");
        throw new IllegalArgumentException("DNSResolver Init accountID can not be empty please fill in the correctnone on the console!");
      }
      this.setUid(accountId);
      if (TextUtils.isEmpty(accessKeyId) || TextUtils.equals(accessKeyId, "")) {
        Log2.w("Init:accessKeyId can not be empty please fill in the correctnone on the console!");
        throw new IllegalArgumentException("DNSResolver Init accessKeyId can not be empty please fill in the correctnone on the console!");
      }
      this.setAccessKey(accessKeyId);
      if (TextUtils.isEmpty(accessKeySecret) || TextUtils.equals(accessKeySecret, "")) {
        Log2.w("Init:accessKeySecret can not be empty please fill in the correctnone on the console!");
        throw new IllegalArgumentException("DNSResolver Init accessKeySecret can not be empty please fill in the correctnone on the console!");
      }
      this.setSecret(accessKeySecret);
      Log2.i("Init:Init PublicDNSProvider success。 | accountID:" + accountId + " | accessKeyId:" + accessKeyId + " | accessKeySecret:******");
      // Server configuration only starts once all three credentials are stored.
      DNSServerManager.getInstance().configure();
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  public void reload() {
    this.reloadWithCallback(null);
  }

  /**
   * With no network, or while another reload is running, the callback fires at once on the
   * caller's thread with false and an exception. Otherwise it fires later on an executor thread.
   */
  public void reloadWithCallback(final AbstractDnsProvider.BaseProviderCallback callback) {
    if (!NetworkCheck.NetworkUtils.isNetworkAvailable()) {
      Log2.log("-------------------->>", "Please check the network and use it after confirming it is normal!");
      Log2.i("getDNSConfigList:" + "Please check the network and use it after confirming it is normal!");
      if (callback != null) {
        callback.onResult(false, new Exception("Please check the network and use it after confirming it is normal!"));
      }
      return;
    }
    // Checking ready and clearing it happen under one lock, so only one caller can claim the
    // reload; the finally block sets ready again.
    synchronized (this) {
      if (!this.ready) {
        if (callback != null) {
          callback.onResult(false, new Exception("Already reloading or not ready"));
        }
        return;
      }
      this.ready = false;
    }
    HttpExecutors.getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        Exception ex = null;
        boolean success = false;
        try {
          DnsServer device = PublicDnsResolver.this.chooseServer(0);
          if (device != null) {
            String serverIp = device.ip;
            // All four values must be non-empty before the configuration URL is built; otherwise
            // the callback gets an error and no request is made.
            if (ListUtils.isNotEmpty(serverIp) && ListUtils.isNotEmpty(PublicDnsResolver.this.getUid()) && ListUtils.isNotEmpty(PublicDnsResolver.this.getAccessKey()) && ListUtils.isNotEmpty(PublicDnsResolver.this.getSecret())) {
              StringBuffer querySb = new StringBuffer();
              if (AppConfig.getScheme().equals("http")) {
                querySb.append("http://");
              } else if (AppConfig.getScheme().equals("https")) {
                querySb.append("https://");
              }
              querySb.append(serverIp).append("/conf?uid=").append(PublicDnsResolver.this.getUid()).append("&v=").append("2.3.2").append("&p=").append("android").append("&ak=").append(PublicDnsResolver.this.getAccessKey()).append("&ev=").append(10000);
              HttpUtils.Response res = HttpUtils.fetchConfig(querySb.toString(), PublicDnsResolver.this);
              success = res.success;
              ex = res.error;
            } else {
              ex = new Exception("Missing required parameters (ip/account/ak)");
            }
          } else {
            ex = new Exception("Failed to get DNS server IP");
          }
        } catch (Exception | Error e) {
          // An Error is wrapped in an Exception, so the callback's exception is of one type
          // whatever went wrong.
          ex = e instanceof Exception ? (Exception) e : new Exception(e);
          if (AppConfig.debug) {
            e.printStackTrace();
          }
        } finally {
          // Ready is restored on every path, including failures, so later reloads are not blocked.
          PublicDnsResolver.this.ready = true;
          if (callback != null) {
            callback.onResult(success, ex);
          }
        }
      }
    });
  }

  /**
   * With no network this only logs and schedules nothing. Otherwise the request runs on the
   * executor, and any failure is swallowed, printed only in debug mode.
   */
  public void refreshServerIps(final boolean force) {
    if (!NetworkCheck.NetworkUtils.isNetworkAvailable()) {
      Log2.log("-------------------->>", "Please check the network and use it after confirming it is normal!");
      Log2.i("getServerIPListWithTtlExpire:Please check the network and use it after confirming it is normal!");
    } else {
      this.debugEnabled = force;

      HttpExecutors.getExecutor().execute(new Runnable() {
        @Override
        public void run() {
          try {
            DnsServer device = PublicDnsResolver.this.chooseServer(0);
            if (device != null) {
              String serverIp = device.ip;
              if (ListUtils.isNotEmpty(serverIp)) {
                StringBuffer querySb = new StringBuffer();
                if (AppConfig.getScheme().equals("http")) {
                  querySb.append("http://");
                } else if (AppConfig.getScheme().equals("https")) {
                  querySb.append("https://");
                }
                // Asks the chosen server for an SRV record of a fixed name; DnsRequest.request
                // receives this provider, presumably to take in the answer.
                String query = querySb.append(serverIp).append("/resolve?name=auto.sdk.alidns.com&type=SRV&uid=9999").toString();
                DnsRequest.request(query, PublicDnsResolver.this);
                // The alive lists are rebuilt only after a request was issued; if no server or IP
                // is found, the task returns without touching them.
                PublicDnsResolver.this.resetAliveLists();
                return;
              }
            }
            return;
          } catch (Exception | Error e) {
            if (AppConfig.debug) e.printStackTrace();
          }
        }
      });
    }
  }

  /**
   * Each kind of server is added to its pending list, and its source field is then set to that
   * same list object. The IPv4 entries go into the list named ipv6Pending, which becomes
   * ipv4Source, and so on down the chain.
   */
  public final void loadServers() {
    this.addServers(this.ipv4Servers, "temp_ipv4");
    this.ipv4Source = ipv6Pending;
    this.addServers(this.ipv6Servers, "temp_ipv6");
    this.ipv6Source = otherPending;
    this.addServers(this.hostServers, "temp_host");
    this.otherSource = failedPending;
  }

  public final void addServers(String[] ips, String sourceType) {
    // Every entry starts with a 60-second TTL, the current nanoTime as its last-update time and a
    // score of zero. A sourceType matching none of the three known types builds entries but adds
    // them nowhere.
    if (ListUtils.isNotEmptyArray(ips)) {
      for (String tip : ips) {
        DnsServer srv = new DnsServer();
        srv.providerName = this.getProviderName();
        srv.ttl = 60;
        srv.lastTime = System.nanoTime();
        srv.ip = tip;
        srv.type = sourceType;
        srv.score = 0.0F;
        if (TextUtils.equals(sourceType, "temp_ipv4")) ipv6Pending.add(srv);
        else if (TextUtils.equals(sourceType, "temp_ipv6")) otherPending.add(srv);
        else if (TextUtils.equals(sourceType, "temp_host")) failedPending.add(srv);
      }
    }
  }

  public boolean isExpired() {
    DnsServer target = null;
    // Only the first entry of the first non-empty list is checked, in the order IPv4, IPv6, host
    // and then ipv4Pending. When every list is empty, nothing counts as expired.
    if (ListUtils.isNotEmptyList(this.ipv4Source)) target = (DnsServer) this.ipv4Source.get(0);
    else if (ListUtils.isNotEmptyList(this.ipv6Source)) target = (DnsServer) this.ipv6Source.get(0);
    else if (ListUtils.isNotEmptyList(this.otherSource)) target = (DnsServer) this.otherSource.get(0);
    else if (ListUtils.isNotEmptyList(this.ipv4Pending)) target = (DnsServer) this.ipv4Pending.get(0);
    if (target != null) {
      long last = target.lastTime;
      long now = System.nanoTime();
      // Elapsed nanoseconds are converted to whole seconds, so 75.9 s gives 75, and 75 > 60 counts
      // as expired. Exactly 60 seconds does not count.
      int duration = (int) ((now - last) / 1E9);
      // A TTL of 0 falls back to 60 seconds
      int minDuration = target.ttl;
      if (minDuration == 0) minDuration = 60;
      return duration > minDuration;
    } else return false;
  }

  public void refreshIfExpired() {
    if (this.isExpired()) {
      // Passes true, which refreshServerIps stores in debugEnabled before scheduling its request.
      this.refreshServerIps(true);
    }

  }

  @Override
  public Map getServerInfo(int idx) {
    // Returns null when no server exists for the index. Otherwise it returns a map with the server
    // object, the base resolve URL ending in "?", and the provider name.
    DnsServer device = this.chooseServer(idx);
    if (device == null) return null;
    else {
      String serverIp = device.getServerPath();
      StringBuffer querySb = new StringBuffer();
      // Any scheme other than "http" or "https" adds no prefix, leaving the URL as a bare host
      // path.
      if (AppConfig.getScheme().equals("http")) {
        querySb.append("http://");
      } else if (AppConfig.getScheme().equals("https")) {
        querySb.append("https://");
      }
      querySb.append(serverIp).append("/resolve?");
      Map out = new HashMap();
      out.put("DNSServerIPModel", device);
      out.put("URL", querySb.toString());
      out.put("Source", this.getProviderName());
      return out;
    }
  }

  @Override
  public String buildQuery(String host, String queryType) {
    String query = null;
    StringBuffer builder = new StringBuffer();
    // The timestamp is in seconds, shifted by the configured offset, and the same value goes into
    // both the signature and the ts parameter.
    Long currentTimestamp = AppConfig.timeOffset + System.currentTimeMillis() / 1000L;
    String accountId = this.getUid();
    String key = this.getSecret();
    String accessKey = this.getAccessKey();
    // Queries are only signed when both the secret and the access key are set
    if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, "")) {
      if (!TextUtils.isEmpty(accessKey) && !TextUtils.equals(accessKey, "")) {
        // The signature input joins account id, secret, timestamp, host and access key with no
        // separators. For example, "12", "s", 1000, "a.com" and "k" give "12s1000a.comk", which is
        // then hashed with SHA-256.
        StringBuffer finalKey = (new StringBuffer()).append(accountId).append(key).append(currentTimestamp).append(host).append(accessKey);
        String signature = HashUtils.hash(finalKey.toString(), "SHA-256");
        query = this.buildSignedQuery(builder, host, queryType, currentTimestamp, accountId, accessKey, signature);
      } else {
        query = this.buildQueryParams(builder, host, queryType, accountId);
      }
    } else {
      query = this.buildQueryParams(builder, host, queryType, accountId);
    }

    return query;
  }
}
