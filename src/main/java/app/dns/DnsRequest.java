package app.dns;

import dns.model.DnsServer;
import dns.model.ResultCallback;

public interface DnsRequest {
    /**
     * Same inputs as HttpDnsClient.requestData, but without any RequestStats argument.
     */
    public Object requestData(String url, DnsServer dnsServer, String providerName, String domain, String originalIp, String path, ResultCallback resultCallback, int scene);
}
