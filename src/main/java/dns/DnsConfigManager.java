package dns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The /conf answers, one per provider name. Circuit breaking (DNSServerManager.checkAndBreak)
 * runs only once some configuration has been loaded.
 */
public class DnsConfigManager {
    public static final DnsConfigManager instance = new DnsConfigManager();

    public final ConcurrentHashMap<String, String> configs = new ConcurrentHashMap<>();

    public static DnsConfigManager getInstance() {
        return instance;
    }

    public void putConfig(String providerName, String config) {
        configs.put(providerName, config);
    }

    public List<String> getConfigList() {
        return new ArrayList<>(configs.values());
    }
}
