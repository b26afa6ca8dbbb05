/*
 * Runs the HTTP GETs behind DNS-over-HTTP lookups and feeds each outcome back into shared
 * statistics and server state. requestData builds a connection with openGetConnection, then under
 * a per-server lock attaches pending counters from StatsStore as request headers. It then connects
 * and reads the body through readResponse, and under the same lock applies the S and Cv response
 * headers and reports success or failure to DNSServerManager. fetchResponse uses the same
 * connection setup and body reading, but without statistics or locking. readResponse disconnects
 * in its finally block, so each connection serves a single request.
 */
package app.dns;

import android.text.TextUtils;

import app.core.Log2;
import app.net.AppConfig;
import app.net.NetUtils;
import app.net.StatsStore;

import dns.DNSServerManager;
import dns.FusionDnsProvider;
import dns.PublicDnsResolver;
import dns.model.DnsServer;
import dns.model.RequestStats;
import dns.model.ResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

public class HttpDnsClient {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed client.
     */
    public static volatile HttpDnsClient instance;
    /**
     * Holds one monitor per server host, created on demand by getLock, so that reading and then
     * removing a server's stored counters happens as one step across concurrent requests.
     */
    public final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();
    /**
     * Static and shared by every connection made for the public resolver; each constructor call
     * replaces it, and getInstance normally constructs only once.
     */
    public static volatile HostVerifier hostVerifier;

    public HttpDnsClient() {
        hostVerifier = new HostVerifier("dns.alidns.com");
    }

    public static HttpDnsClient getInstance() {
        if (instance == null) {
            synchronized (HttpDnsClient.class) {
                if (instance == null) {
                    instance = new HttpDnsClient();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same callback it was given, filled in only when no exception occurred. A non-200
     * answer takes neither the success branch nor the failure catch; it is only counted in
     * errorCount by readResponse.
     */
    public ResultCallback requestData(String url, DnsServer dnsServer, String providerName, String domain,
                                      String originalIp, String path, ResultCallback resultCallback, RequestStats requestStats, int scene) {
        String server = dnsServer.getHost();
        try {
            HttpURLConnection connection = openGetConnection(url, providerName);
            Log2.d("scene: "+ scene + " |HttpRequestURL:" + url);
            Object lock = getLock(server);
            synchronized (lock) {
                // The stored "c" score is sent at most once and then removed; values above 5000
                // are capped, so a score of 7200 goes out as "5000.0".
                float avgTime = StatsStore.getScore(server, domain, originalIp, "c");
                if (avgTime > 0) {
                    if (avgTime > 5000) {
                        avgTime = 5000;
                    }
                    connection.setRequestProperty("c", String.valueOf(avgTime));
                    StatsStore.remove(server, domain, originalIp, "c");
                }
                // The "se" and "ne" counters are sent only when requestStats is given, and each is
                // removed from the store and reset to zero in requestStats so the same count is
                // not reported twice.
                if (requestStats != null) {
                    int seCount = StatsStore.getSeCount(server, domain, originalIp);
                    if (seCount > 0) {
                        connection.setRequestProperty("se", String.valueOf(seCount));
                        StatsStore.remove(server, domain, originalIp, "se");
                        requestStats.seCount.set(0);
                    }
                    int neCount = StatsStore.getNeCount(server, domain, originalIp);
                    if (neCount > 0) {
                        connection.setRequestProperty("ne", String.valueOf(neCount));
                        StatsStore.remove(server, domain, originalIp, "ne");
                        requestStats.neCount.set(0);
                    }
                }
            }
            // Timing covers only connect and getResponseCode, not the body read; for example,
            // 12,500,000 ns becomes 12 ms after the integer division.
            long startTime = System.nanoTime();
            int responseCode;
            try {
                connection.connect();
                responseCode = connection.getResponseCode();
            } catch (Exception e) {
                // Releases the connection before rethrowing, so the outer catch records the
                // failure without leaving the connection open.
                if (connection != null) connection.disconnect();
                throw e;
            }
            long endTime = System.nanoTime();
            String body = readResponse(connection, responseCode, requestStats);
            long costTime = (endTime - startTime) / 1000000;// ms
            long serverTime = connection.getDate();
            Log2.d("scene: "+ scene + " |HttpRequestData:" + body);
            String s = connection.getHeaderField("S");
            String cv = connection.getHeaderField("Cv");
            synchronized (lock) {
                // The S value goes into a single static field, so the most recent response from
                // any server replaces it.
                if (!TextUtils.isEmpty(s) && !TextUtils.equals("", s)) {
                    StatsStore.serverHeader = s;
                }
                // Cv header: reload the provider when the returned value is newer
                if (!TextUtils.isEmpty(cv) && !TextUtils.equals("", cv)) {
                    // A reload happens only when a failure time has been recorded (nonzero) and
                    // the Cv number exceeds it. Otherwise only lastRefreshTime is stamped with
                    // nanoTime, and provider names other than the two checked here are ignored.
                    long config_version = Long.parseLong(cv);
                    if (providerName != null) {
                        if (providerName.equals(PublicDnsResolver.getInstance().getProviderName())) {
                            if (DNSServerManager.getInstance().lastFailureTime != 0 && config_version > DNSServerManager.getInstance().lastFailureTime) {
                                PublicDnsResolver.getInstance().reload();
                            } else {
                                DNSServerManager.getInstance().lastRefreshTime = System.nanoTime();
                            }
                        } else if (providerName.equals(FusionDnsProvider.getInstance().getProviderName())) {
                            if (DNSServerManager.getInstance().lastFailureTime != 0 && config_version > DNSServerManager.getInstance().lastFailureTime) {
                                FusionDnsProvider.getInstance().reload();
                            } else {
                                DNSServerManager.getInstance().lastRefreshTime = System.nanoTime();
                            }
                        }
                    }
                }
                // Cache refresh and the success notice depend on a 200 code alone, whatever the
                // body holds.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    DNSServerManager.getInstance().refreshDomainCache(domain, originalIp, path);
                    DNSServerManager.getInstance().onRequestSuccess(dnsServer);
                }
            }
            if (resultCallback != null) {
                resultCallback.setLatency(costTime);
                resultCallback.setResponseCode(responseCode);
                resultCallback.setDate(serverTime);
                resultCallback.setBody(body);
            }
        } catch (Exception e) {
            // Reached by any exception from opening, connecting, reading a 200 body or handling
            // headers. It re-caches the domain entry, lets the manager check the server and
            // records an unreachable count.
            String err = "HttpRequestDataError:" + e.toString();
            synchronized (getLock(server)) {
                DNSServerManager.getInstance().putDomainCache(domain, originalIp, path);
                DNSServerManager.getInstance().checkAndBreak(dnsServer);
                recordStats(server, domain, dnsServer, providerName, originalIp, requestStats);
                if (AppConfig.debug) e.printStackTrace();
                Log2.e(err);
            }
        }
        return resultCallback;
    }

    /**
     * Shares the GET setup with requestData but sends no counters and takes no lock; the three
     * outcomes are the body for 200, an empty string for other codes, and null on an exception.
     */
    public String fetchResponse(String url, String providerName) {
        try {
            HttpURLConnection connection = openGetConnection(url, providerName);
            Log2.d("getHttpResponse:" + url);
            int responseCode;
            try {
                connection.connect();
                responseCode = connection.getResponseCode();
            } catch (Exception e) {
                if (connection != null) connection.disconnect();
                throw e;
            }
            String body = readResponse(connection, responseCode, null);
            Log2.d("getHttpResponse:" + body);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return body;
            } else {
                return "";
            }
        } catch (Exception e) {
            if (AppConfig.debug) e.printStackTrace();
            String err = "getHttpResponseError:" + e.toString();
            Log2.e(err);
        }
        return null;
    }

    /**
     * 读取响应
     */
    public final String readResponse(HttpURLConnection connection, int responseCode, RequestStats requestStats) {
        // Each line is appended with a trailing newline, so lines "a" and "b" give "a\nb\n", and
        // an empty stream gives "".
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream;
            // A non-200 answer is read from the error stream and counted in errorCount before any
            // reading starts.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                inputStream = connection.getErrorStream();
                if (requestStats != null) {
                    requestStats.errorCount.incrementAndGet();
                }
            } else {
                inputStream = connection.getInputStream();
            }
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception | Error e) {
            if (AppConfig.debug) e.printStackTrace();
            // Only a 200 read failure is rethrown, so callers treat it as a failed request; for
            // other codes, read errors are swallowed and whatever text was collected is returned.
            if (responseCode == HttpURLConnection.HTTP_OK) throw new RuntimeException(e);
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
                if (connection != null) connection.disconnect();
            } catch (IOException e) {
                if (AppConfig.debug) e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 记录达不到和错误 请求次数
     */
    public final void recordStats(String server, String domain, DnsServer dnsServer, String providerName, String originalIp, RequestStats requestStats) {
        // Increments both the unreachable and the total failure counters, and stores the new
        // unreachable count under the same four-part server/domain/IP/"ne" key that requestData
        // later removes after sending it. The IP rank is updated even when requestStats is null.
        if (requestStats != null) {
            int neCount = requestStats.neCount.incrementAndGet();
            requestStats.failCount.incrementAndGet();
            String neKey = NetUtils.joinFourParts(server, domain, originalIp, "ne");
            StatsStore.neCounts.put(neKey, neCount);
        }
        DNSServerManager.getInstance().updateIpRank(dnsServer, providerName);
    }

    public Object getLock(String server) {
        // putIfAbsent followed by get gives all concurrent callers the same monitor for a server,
        // even though a spare Object is allocated on each call.
        locks.putIfAbsent(server, new Object());
        return locks.get(server);
    }

    /**
     * Returns the connection unconnected; if setup throws, the connection is returned as far as it
     * got, possibly null.
     */
    public final HttpURLConnection openGetConnection(String url, String providerName) {
        HttpURLConnection connection = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            if (connection == null) return null;
            connection.setRequestMethod("GET");
            // Redirects are not followed, so a 3xx reaches the caller as a non-200 code.
            connection.setInstanceFollowRedirects(false);
            // The config value is in seconds, so a setting of 3 gives a 3000 ms connect timeout,
            // while reads always time out after 5000 ms.
            connection.setConnectTimeout(AppConfig.getTimeoutSeconds() * 1000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // The public resolver gets the fixed Host header and the shared verifier, the fusion
            // provider gets a new CustomHostVerifier on each call, and any other or null name gets
            // neither.
            if (providerName != null) {
                if (providerName.equals(PublicDnsResolver.getInstance().getProviderName())) {
                    connection.setRequestProperty("Host", "dns.alidns.com");
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setHostnameVerifier(hostVerifier);
                    }
                } else if (providerName.equals(FusionDnsProvider.getInstance().getProviderName())) {
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setHostnameVerifier(new CustomHostVerifier());
                    }
                }
            }
            return connection;
        } catch (Exception | Error e) {
            if (AppConfig.debug) e.printStackTrace();
        }
        return connection;
    }

    /**
     * Unlike the GET path, it uses fixed 5-second timeouts and always sets the fixed Host header
     * and the shared verifier, whatever the provider. The caller must write the JSON body and
     * connect.
     */
    public HttpURLConnection openPostConnection(String url) {
        HttpURLConnection connection = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            if (connection == null) return null;
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(false);

            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Host", "dns.alidns.com");
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostVerifier);
            }
        } catch (Exception | Error e) {
            if (AppConfig.debug) e.printStackTrace();
        }
        return connection;
    }
}
