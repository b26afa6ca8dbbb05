/*
 * Contract for resolver providers: readiness checks, name, server URL information and query
 * building.
 */
package dns;

import java.util.Map;

public interface DnsProvider {
    boolean isReady();

    boolean isConfigured();

    boolean hasAvailableServers();

    String getProviderName();

    Map getServerInfo(int type);

    String buildQuery(String host, String typeName);
}
