package app.dns;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Requests go to a resolver's address, so the certificate is checked against the resolver's
 * fixed name instead of the address.
 */
public class HostVerifier implements HostnameVerifier {
    public final String host;

    public HostVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
