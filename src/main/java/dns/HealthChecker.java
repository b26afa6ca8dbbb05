/*
 * Probes one DNS server by sending an HTTP GET for a signed resolve query, then tells a callback
 * whether it answered 200 and how many milliseconds that took. checkServer picks the signing
 * provider with FusionDnsProvider.isKnownServer: known addresses use that provider, all others
 * PublicDnsResolver. The URL is built on the caller's thread and the request runs on a cached
 * thread pool, so the callback comes from a pool thread unless checkServer stops early.
 * resolverName is the host name put into every probe query, and AbstractDnsProvider skips health
 * checks while it is null or empty.
 */
package dns;

import app.core.Log2;
import app.net.AppConfig;
import dns.model.DnsServer;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HealthChecker {
    public static final HealthChecker instance = new HealthChecker();
    public String resolverName;
    public final ExecutorService probeExecutor = Executors.newCachedThreadPool();

    public static HealthChecker getInstance() {
        return instance;
    }

    public String getResolverName() {
        return this.resolverName;
    }

    public interface ProbeCallback {
        void onResult(boolean isValid, int rttMs);
    }

    public void checkServer(DnsServer server, int type, ProbeCallback callback) {
        // No server gives (false, 0) at once on the caller's thread; with no callback nothing
        // happens.
        if (server == null || callback == null) {
            if (callback != null) {
                callback.onResult(false, 0);
                return;
            }
            return;
        }
        DnsProvider provider;
        String providerName;
        if (FusionDnsProvider.isKnownServer(server.ip)) {
            provider = FusionDnsProvider.getInstance();
            providerName = provider.getProviderName();
        } else {
            provider = PublicDnsResolver.getInstance();
            providerName = provider.getProviderName();
        }
        // An unconfigured provider fails at once with (false, 0), and no request is sent.
        if (!provider.isConfigured()) {
            Log2.log("[HealthCheck] skip: provider not available or auth missing for " + server.ip);
            callback.onResult(false, 0);
            return;
        }
        // The record type goes into the query as its number, such as "1" or "28".
        String query = provider.buildQuery(getResolverName(), String.valueOf(type));
        if (TextUtils.isEmpty(query)) {
            Log2.log("[HealthCheck] failed to generate path for " + server.ip);
            callback.onResult(false, 0);
            return;
        }
        StringBuilder baseUrl = new StringBuilder();
        String configuredScheme = AppConfig.getScheme();
        String httpsScheme = "https";
        // Any scheme other than "https", including null, gives http.
        String scheme = (httpsScheme.equals(configuredScheme) ? "https" : "http") + "://";
        // A bare IPv6 address gets brackets, as a URL needs: "2001:db8::1" becomes "[2001:db8::1]".
        String host = server.getUrlHost();
        baseUrl.append(scheme).append(host);
        if (FusionDnsProvider.getInstance().getProviderName().equals(providerName)) {
            String savedPort = ((FusionDnsProvider) provider).getPort();
            if (!TextUtils.isEmpty(savedPort) && !savedPort.equals("443") && !savedPort.equals("80")) {
                baseUrl.append(":").append(savedPort);
            }
        }
        String probeUrl = baseUrl.append("/resolve?").append(query).toString();
        Log2.log("[HealthCheck] probing: " + probeUrl + " (via " + providerName + ")");
        String finalHost;
        String hostHeader;
        // For public-resolver probes every address except the two listed gets a fixed Host header;
        // known-provider probes send none.
        if (PublicDnsResolver.getInstance().getProviderName().equals(providerName) &&
                !"223.5.5.5".equals(server.ip) && !"223.6.6.6".equals(server.ip)) {
            hostHeader = "dns.alidns.com";
        } else {
            hostHeader = null;
        }
        finalHost = hostHeader;
        // finalHost is an effectively final copy that the lambda can capture.
        probeExecutor.execute(() ->
                probe(probeUrl, finalHost, server, callback));
    }

    public static void probe(String urlStr, String hostHeader, DnsServer server, ProbeCallback callback) {
        boolean isValid = false;
        long startNs = System.nanoTime();
        HttpURLConnection conn = null;
        int rttMs;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // Connect timeout comes from AppConfig in seconds; the read timeout is fixed at 5
            // seconds.
            conn.setConnectTimeout(AppConfig.getTimeoutSeconds() * 1000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            // Redirects are not followed, so a 3xx response counts as failure; only 200 is valid.
            conn.setInstanceFollowRedirects(false);
            if (hostHeader != null) {
                conn.setRequestProperty("Host", hostHeader);
            }
            if (conn.getResponseCode() == 200) {
                isValid = true;
            }
        } catch (IOException e) {
            // Only IOException is caught and logged as a failure; any other exception leaves
            // through the finally block, and then the callback is not called.
            Log2.log("[HealthCheck] IOException for " + server.ip + ": " + e.getMessage());
        } finally {
            long endNs = System.nanoTime();
            // The rtt covers the whole attempt, including time spent waiting on a timeout or
            // error, and is taken before disconnect.
            rttMs = (int) TimeUnit.NANOSECONDS.toMillis(endNs - startNs);
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log2.log("[HealthCheck] result: " + server.ip + " -> " + (isValid ? "OK" : "FAIL") + " (rtt=" + rttMs + "ms)");
        callback.onResult(isValid, rttMs);
    }
}
