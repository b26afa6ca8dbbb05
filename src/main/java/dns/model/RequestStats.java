package dns.model;

import java.util.concurrent.atomic.AtomicInteger;

/** Counters of one resolve request, read and cleared by HttpDnsClient. */
public class RequestStats {
    public final AtomicInteger seCount = new AtomicInteger();
    public final AtomicInteger neCount = new AtomicInteger();
    public final AtomicInteger errorCount = new AtomicInteger();
    public final AtomicInteger failCount = new AtomicInteger();
}
