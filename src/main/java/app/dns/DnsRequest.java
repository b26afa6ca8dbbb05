package app.dns;

import dns.AbstractDnsProvider;
import dns.model.DnsServer;
import dns.model.ResultCallback;

public interface DnsRequest {
    /**
     * Same inputs as HttpDnsClient.requestData, but without any RequestStats argument.
     */
    public Object requestData(String url, DnsServer dnsServer, String providerName, String domain, String originalIp, String path, ResultCallback resultCallback, int scene);

    /**
     * GETs url on behalf of provider (its Host header and verifier); the body, "" for a non-200
     * answer, or null when the request failed.
     */
    static String request(String url, AbstractDnsProvider provider) {
        return HttpDnsClient.getInstance().fetchResponse(url, provider.getProviderName());
    }
}
