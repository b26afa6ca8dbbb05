package dns.model;

/**
 * One resolver address of a provider. ip may carry a port ("1.2.3.4:8053") and, for IPv6, the
 * brackets ("[2400:3200::1]"); type is "temp_ipv4", "temp_ipv6" or "temp_host".
 */
public class DnsServer {
    public String ip;
    public String type;
    public String providerName;
    public volatile float score;
    public volatile int failCount;
    public volatile int successCount;
    public volatile boolean alive = true;
    public volatile boolean available = true;
    public int ttl;
    public long lastTime;
    public volatile long lastFailureTime;

    /** The address as it stands in a URL: a bare IPv6 address gets brackets. */
    public String getUrlHost() {
        if (ip != null && ip.indexOf(':') != ip.lastIndexOf(':') && !ip.startsWith("[")) {
            return "[" + ip + "]";
        }
        return ip;
    }

    public String getServerPath() {
        return ip;
    }

    public String getHost() {
        return ip;
    }

    /** Lower sorts first: hits on failing servers raise their score (DNSServerManager.adjustScores). */
    public float getSortValue() {
        return score;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setLastFailureTime(long lastFailureTime) {
        this.lastFailureTime = lastFailureTime;
    }
}
