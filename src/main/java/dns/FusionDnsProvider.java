/*
 * Lazily created singleton provider that picks a server from the inherited pools, builds its
 * resolve URL and signs each query with a SHA-256 hash of the uid, secret, timestamp, host and
 * access key. reloadDnsConfig fetches configuration from the chosen server's /conf endpoint on an
 * HTTP executor and uses the inherited ready flag so that one reload runs at a time. isKnownServer
 * and stripPort tell other code whether an address belongs to this provider's configured servers.
 * Creating the instance also starts the 60-second health check timer.
 */
package dns;

import app.core.Log2;
import app.dns.HttpUtils;
import app.net.AppConfig;
import app.net.HashUtils;
import app.net.ListUtils;
import app.net.check.NetworkCheck;
import app.net.HttpExecutors;
import dns.model.DnsServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FusionDnsProvider extends AbstractDnsProvider {
    /**
     * Always written into resolve and config URLs here; HealthChecker leaves it out of probe URLs
     * when it is 443 or 80.
     */
    public String port = "443";
    public boolean autoReload = true;
    public static volatile FusionDnsProvider instance;

    public FusionDnsProvider() {
        markReady();
        startHealthCheckTimer();
    }

    public static FusionDnsProvider getInstance() {
        // Double-checked locking on the volatile field, so only one instance and one timer are
        // created.
        if (instance == null) {
            synchronized (FusionDnsProvider.class) {
                if (instance == null) {
                    instance = new FusionDnsProvider();
                }
            }
        }
        return instance;
    }

    public final void markReady() {
        this.ready = true;
    }

    public void reload() {
        reloadDnsConfig(null);
    }

    public void reloadDnsConfig(BaseProviderCallback callback) {
        // Without network the callback, if any, gets false with an exception, and no reload
        // starts.
        if (!NetworkCheck.NetworkUtils.isNetworkAvailable()) {
            Log2.log("-------------------->>", "Please check the network and use it after confirming it is normal!");
            Log2.log("getDNSConfigList:Please check the network and use it after confirming it is normal!");
            if (callback != null) {
                callback.onResult(false, new Exception("Please check the network and use it after confirming it is normal!"));
                return;
            }
            return;
        }
        boolean acquired;
        // Reading and clearing ready under one lock works as test-and-set: only a caller that saw
        // true starts a reload, and the rest get "Already reloading" until the finally block sets
        // it back.
        synchronized (this) {
            acquired = this.ready;
            this.ready = false;
        }
        if (acquired) {
            HttpExecutors.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Exception error = null;
                    boolean success = false;
                    try {
                        // 0 is below maxRetries, so the pool follows AppConfig.ipMode; mode 3 with
                        // IPv6 enabled prefers the IPv6 pool.
                        DnsServer dnsServer = FusionDnsProvider.this.chooseServer(0);
                        if (dnsServer != null) {
                            String ip = dnsServer.ip;
                            // The ip and all three credentials must be non-empty before any URL is
                            // built; the secret itself is never put into the config URL.
                            if (ListUtils.isNotEmpty(ip) && ListUtils.isNotEmpty(FusionDnsProvider.this.getUid()) && ListUtils.isNotEmpty(FusionDnsProvider.this.getAccessKey()) && ListUtils.isNotEmpty(FusionDnsProvider.this.getSecret())) {
                                StringBuffer urlBuf = new StringBuffer();
                                if (AppConfig.getScheme().equals("http")) {
                                    urlBuf.append("http://");
                                } else if (AppConfig.getScheme().equals("https")) {
                                    urlBuf.append("https://");
                                }
                                StringBuffer url = urlBuf.append(dnsServer.getUrlHost()).append(":" + FusionDnsProvider.getPortOf(FusionDnsProvider.this)).append("/conf?uid=").append(FusionDnsProvider.this.getUid()).append("&v=").append("2.3.2").append("&p=").append("android").append("&ak=").append(FusionDnsProvider.this.getAccessKey()).append("&ev=").append(10000);
                                HttpUtils.Response response = HttpUtils.fetchConfig(url.toString(), FusionDnsProvider.this);
                                success = response.success;
                                error = response.error;
                            } else {
                                error = new Exception("Missing required parameters (ip/account/ak)");
                            }
                        } else {
                            error = new Exception("Failed to get DNS server IP");
                        }
                    } catch (Exception | Error e) {
                        // Errors are wrapped so the callback always receives an Exception.
                        error = e instanceof Exception ? (Exception) e : new Exception(e);
                        if (AppConfig.debug) {
                            e.printStackTrace();
                        }
                    } finally {
                        // The guard is cleared and the callback called even when the work threw,
                        // so a failed reload never blocks later ones; the callback runs on the
                        // HTTP executor thread.
                        synchronized (FusionDnsProvider.this) {
                            FusionDnsProvider.this.ready = true;
                        }
                        if (callback != null) {
                            callback.onResult(success, error);
                        }
                    }
                }
            });
        } else if (callback != null) {
            callback.onResult(false, new Exception("Already reloading or not ready"));
        }
    }

    @Override
    public Map getServerInfo(int queryType) {
        DnsServer server = chooseServer(queryType);
        // No chosen server means no URL, and null is returned.
        if (server == null) {
            return null;
        }
        String ip = server.getUrlHost();
        StringBuffer baseUrl = new StringBuffer();
        if (AppConfig.getScheme().equals("http")) {
            baseUrl.append("http://");
        } else if (AppConfig.getScheme().equals("https")) {
            baseUrl.append("https://");
        }
        StringBuffer url = baseUrl.append(ip).append(":" + this.port).append("/resolve?");
        HashMap info = new HashMap();
        // The chosen server, the base URL and the provider name are stored under these three keys.
        info.put("DNSServerIPModel", server);
        info.put("URL", url.toString());
        info.put("Source", getProviderName());
        return info;
    }

    @Override
    public String buildQuery(String host, String typeName) {
        StringBuffer statSb = new StringBuffer();
        long timeOffset = AppConfig.timeOffset.longValue();
        // Epoch seconds shifted by AppConfig.timeOffset; the same value is hashed and sent as ts.
        Long requestTime = (System.currentTimeMillis() / 1000) + timeOffset;
        String uid = getUid();
        String secret = getSecret();
        String accessKey = getAccessKey();
        StringBuffer keyPlain = new StringBuffer();
        keyPlain.append(uid);
        keyPlain.append(secret);
        keyPlain.append(requestTime);
        keyPlain.append(host);
        keyPlain.append(accessKey);
        // The hash input is the plain concatenation uid, secret, ts, host, ak: "u", "s", 100, "h",
        // "k" hash as "us100hk". Only the digest goes into the query, never the secret.
        String keyStr = HashUtils.hash(keyPlain.toString(), "SHA-256");
        return buildQueryString(statSb, host, typeName, requestTime, uid, accessKey, keyStr);
    }

    public final String buildQueryString(StringBuffer paramsBuf, String host, String typeName, Long requestTime, String uid, String accessKey,
                                         String keyStr) {
        // Every parameter starts with "&", including the first.
        StringBuffer params = paramsBuf.append("&name=").append(host).append("&type=").append(typeName).append("&uid=").append(uid).append("&pf=").append("android").append("&sv=").append("2.3.2").append("&ts=").append(requestTime).append("&key=").append(keyStr).append("&ak=").append(accessKey).append("&did=").append(AppConfig.getDeviceId());
        // short=1 and edns_client_subnet are added only when AppConfig turns on short mode or has
        // a non-empty subnet.
        if (AppConfig.isShortMode()) {
            params.append("&short=1");
        }
        if (AppConfig.getEdnsClientSubnet().length() > 0) {
            params.append("&edns_client_subnet=").append(AppConfig.getEdnsClientSubnet());
        }
        return params.toString();
    }

    @Override
    public String getProviderName() {
        return "FusionDNS";
    }

    public String getPort() {
        return this.port;
    }

    public static String getPortOf(FusionDnsProvider provider) {
        return provider.port;
    }

    public static boolean isKnownServer(String serverIp) {
        // Null or empty input is never known.
        if (serverIp == null || serverIp.isEmpty()) {
            return false;
        }
        // Goes through the singleton, creating it and its health check timer if none exists yet.
        FusionDnsProvider provider = getInstance();
        String pureIp = stripPort(serverIp);
        // Source lists are checked, not alive lists, so a configured server counts as known even
        // while it is unhealthy.
        Iterator others = provider.getOtherSource().iterator();
        while (others.hasNext()) {
            DnsServer other = (DnsServer) others.next();
            if (other != null && pureIp != null && pureIp.equals(other.ip)) {
                return true;
            }
        }
        Iterator ipv4s = provider.getIpv4Source().iterator();
        while (ipv4s.hasNext()) {
            DnsServer ipv4 = (DnsServer) ipv4s.next();
            if (ipv4 != null && pureIp != null && pureIp.equals(ipv4.ip)) {
                return true;
            }
        }
        Iterator ipv6s = provider.getIpv6Source().iterator();
        while (ipv6s.hasNext()) {
            DnsServer ipv6 = (DnsServer) ipv6s.next();
            // IPv6 entries match both the bare and the bracketed form of the address.
            if (ipv6 != null && pureIp != null && (pureIp.equals(ipv6.ip) || ("[" + ipv6.ip + "]").equals(pureIp))) {
                return true;
            }
        }
        return false;
    }

    public static String stripPort(String serverIp) {
        if (serverIp == null || serverIp.isEmpty()) {
            return null;
        }
        int schemeEnd = serverIp.indexOf("://");
        String host = schemeEnd != -1 ? serverIp.substring(schemeEnd + 3) : serverIp;
        // 58 is the char code of ':'.
        int pos = host.indexOf(58);
        if (host.startsWith("[")) {
            int close = host.indexOf(']');
            if (close != -1) {
                host = host.substring(0, close + 1);
            }
        } else if (pos != -1 && pos == host.lastIndexOf(58)) {
            host = host.substring(0, pos);
        }
        return (host.startsWith("[") && host.endsWith("]")) ? host.substring(1, host.length() - 1) : host;
    }
}
