package app.dns;

import dns.AbstractDnsProvider;
import dns.DnsConfigManager;

public abstract class HttpUtils {
    public static class Response {
        public boolean success;
        public Exception error;
        public String body;
    }

    /**
     * GETs a provider's /conf URL. A 200 with a non-empty body is stored in DnsConfigManager under
     * the provider's name and counts as success.
     */
    public static Response fetchConfig(String url, AbstractDnsProvider provider) {
        Response response = new Response();
        String body = HttpDnsClient.getInstance().fetchResponse(url, provider.getProviderName());
        if (body == null) {
            response.error = new Exception("Request failed: " + url);
        } else if (body.trim().isEmpty()) {
            response.error = new Exception("Empty config from " + url);
        } else {
            DnsConfigManager.getInstance().putConfig(provider.getProviderName(), body);
            response.body = body;
            response.success = true;
        }
        return response;
    }
}
