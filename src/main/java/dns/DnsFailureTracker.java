/*
 * Counts failures per domain, DNS server and query type in a shared map, and a daemon thread drops
 * each entry whose last failure is more than 60 seconds old. isBlocked compares a key's count with
 * a threshold the caller supplies, recordFailure raises it and clearFailure removes it. One
 * instance is created lazily, and its constructor starts the cleanup thread.
 */
package dns;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsFailureTracker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built tracker.
     */
    public static volatile DnsFailureTracker instance;

    public final ConcurrentHashMap failures = new ConcurrentHashMap();

    public DnsFailureTracker() {
        startCleanupThread();
    }

    public static DnsFailureTracker getInstance() {
        if (instance == null) {
            synchronized (DnsFailureTracker.class) {
                if (instance == null) {
                    instance = new DnsFailureTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Parts are joined with colons: "a.test", "srv" and "1" give "a.test:srv:1".
     */
    public final String buildKey(String domain, String dnsServer, String queryType) {
        return domain + ":" + dnsServer + ":" + queryType;
    }

    public boolean isBlocked(String domain, String dnsServer, String queryType, int failureThreshold) {
        // A null domain or an empty query type is never blocked.
        if (domain == null || queryType.length() == 0) {
            return false;
        }
        // A threshold of zero blocks every lookup without looking at the map.
        if (failureThreshold == 0) {
            return true;
        }
        String key = buildKey(domain, dnsServer, queryType);
        FailureRecord record = (FailureRecord) failures.get(key);
        // With threshold 3, two recorded failures give false and a third gives true.
        return record != null && record.failureCount >= failureThreshold;
    }

    public void recordFailure(String domain, String dnsServer, String queryType) {
        if (domain == null || queryType.length() == 0) {
            return;
        }
        String key = buildKey(domain, dnsServer, queryType);
        // putIfAbsent creates the record with count 1 in one atomic step; an existing record is
        // incremented under its own lock because ++ on a volatile field is not atomic.
        FailureRecord existing = (FailureRecord) failures.putIfAbsent(key, new FailureRecord(1));
        if (existing != null) {
            synchronized (existing) {
                existing.increment();
            }
        }
    }

    public void reportFailure(String domain, String dnsServer, String queryType) {
        clearFailure(domain, dnsServer, queryType);
    }

    public void clearFailure(String domain, String dnsServer, String queryType) {
        if (domain == null || queryType.length() == 0) {
            return;
        }
        String key = buildKey(domain, dnsServer, queryType);
        failures.remove(key);
    }

    public final void startCleanupThread() {
        Thread thread = new Thread(() -> cleanupLoop(), "DNSFailureTracker-Cleanup");
        thread.setDaemon(true);
        thread.start();
    }

    public final void cleanupLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                // A 30-second sleep between sweeps means an entry lasts from 60 to about 90
                // seconds after its last failure.
                Thread.sleep(30000L);
                cleanupExpired();
            } catch (InterruptedException ie) {
                // Restoring the interrupt flag and breaking ends the daemon thread.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public final void cleanupExpired() {
        long expireTime = System.currentTimeMillis() - 60000;
        // ConcurrentHashMap iterators tolerate concurrent updates, and it.remove deletes the
        // current entry from the map.
        Iterator it = failures.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            FailureRecord record = (FailureRecord) entry.getValue();
            if (record.lastFailureTime < expireTime) {
                it.remove();
            }
        }
    }

    public static class FailureRecord {
        /**
         * Volatile so the cleanup thread sees counts and times written by other threads.
         */
        public volatile int failureCount;
        public volatile long lastFailureTime;

        public FailureRecord(int count) {
            this.failureCount = count;
            this.lastFailureTime = System.currentTimeMillis();
        }

        public void increment() {
            this.failureCount++;
            this.lastFailureTime = System.currentTimeMillis();
        }
    }
}
