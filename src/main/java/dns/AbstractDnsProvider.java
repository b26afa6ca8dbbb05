/*
 * Keeps three pools of DNS servers (IPv4, IPv6 and other) and moves each server between an alive
 * list and an unhealthy list as requests fail and health probes succeed. Source lists hold the
 * configured servers, and resetAliveLists copies them into the alive lists. chooseServer picks a
 * pool from AppConfig.ipMode, and pickServer returns that pool's head. Failure reports and probe
 * results both run on one single-thread executor, so moves between lists happen one at a time. A
 * scheduled task probes only the unhealthy servers every 60 seconds and puts each one that answers
 * back at the head of its alive list.
 */
package dns;

import app.core.Log2;
import app.net.AppConfig;
import app.net.ListUtils;
import app.net.check.NetworkCheck;
import dns.model.DnsServer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class AbstractDnsProvider implements DnsProvider {

    /**
     * Threshold for chooseServer: an argument at or above this value skips the IP-mode rules and
     * takes the other pool if it has servers, else the IPv4 pool.
     */
    public static int maxRetries = 3;
    // 泛用验证信息
    public String accessKey;
    public String uid;
    public String secret;
    public String[] serverIps;
    public String[] serverHosts;
    public String[] serverPaths;

    public CopyOnWriteArrayList ipv4Pending = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList ipv6Pending = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList otherPending = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList failedPending = new CopyOnWriteArrayList();

    /**
     * Configured servers per family; nothing in this class writes to them, and they feed
     * resetAliveLists, hasConfiguredServers and FusionDnsProvider.isKnownServer.
     */
    public CopyOnWriteArrayList ipv4Source = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList ipv6Source = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList otherSource = new CopyOnWriteArrayList();

    /**
     * Alive lists are in pick order: pickServer always takes index 0, and a recovered server is
     * inserted at index 0. The unhealthy lists hold servers removed by markUnhealthy until a probe
     * of theirs succeeds.
     */
    public CopyOnWriteArrayList ipv4Alive = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList ipv6Alive = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList otherAlive = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList ipv4Unhealthy = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList ipv6Unhealthy = new CopyOnWriteArrayList();
    public CopyOnWriteArrayList otherUnhealthy = new CopyOnWriteArrayList();

    /**
     * One thread runs both markUnhealthy and applyProbeResult, so a failure report and a probe
     * result for the same server cannot interleave their remove and add steps.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ScheduledExecutorService healthCheckScheduler;

    /**
     * System.nanoTime of the last pick, compared against the current time in isStale.
     */
    public long lastUseNanos = 0L;

    /**
     * FusionDnsProvider uses this as its reload guard: true means no config reload is running.
     */
    public boolean ready = true;

    public int checkIntervalSeconds = 60;
    public boolean debugEnabled = false;

    public AbstractDnsProvider() {
        // Field initializers have already run, so the source lists are still empty here and the
        // alive lists stay empty until this runs again after the sources are filled.
        resetAliveLists();
    }

    /**
     * Every element must be a DnsServer or the cast throws; only the alive flag and counters
     * change, and no server moves between lists.
     */
    public final void resetHealthState(CopyOnWriteArrayList list) {
        for (Object obj : list) {
            DnsServer server = (DnsServer) obj;
            server.alive = true;
            server.failCount = 0;
            server.successCount = 0;
        }
    }

    public boolean isStale() {
        // Whole seconds since the last pick, truncated: 70.9 seconds gives 70 and is not stale, 71
        // seconds is.
        return (int) ((System.nanoTime() - lastUseNanos) / 1E09) > 70;
    }

    public final DnsServer pickServer(CopyOnWriteArrayList list) {
        try {
            if (ListUtils.hasItems(list)) {
                // After more than 70 idle seconds the manager is told about this list first; the
                // pick then still proceeds from the same list.
                if (isStale()) {
                    DNSServerManager.getInstance().notifyIpListChanged(list);
                }
                lastUseNanos = System.nanoTime();
                // Always the head, so the order of the alive list is the selection priority.
                DnsServer server = (DnsServer) list.get(0);
                if (server != null) {
                    return server;
                }
            }
            return null;
        } catch (Exception | Error e) {
            // Any Exception or Error from the steps above, such as get(0) on a list emptied after
            // the hasItems check, ends here and yields null; the trace prints only in debug mode.
            if (AppConfig.debug) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public final void markUnhealthy(DnsServer server) {
        CopyOnWriteArrayList aliveList;
        CopyOnWriteArrayList unhealthyList;
        String type = server.type;
        // "temp_ipv4" and "temp_ipv6" select their own lists; every other type string uses the
        // other pool.
        switch (type) {
            case "temp_ipv4":
                unhealthyList = this.ipv4Unhealthy;
                aliveList = this.ipv4Alive;
                break;
            case "temp_ipv6":
                unhealthyList = this.ipv6Unhealthy;
                aliveList = this.ipv6Alive;
                break;
            default:
                unhealthyList = this.otherUnhealthy;
                aliveList = this.otherAlive;
                break;
        }
        boolean removed = aliveList.remove(server);
        Log2.log("尝试移除 " + server.ip + ", 结果: " + removed);
        // If the server is not in its alive list, for example because it was already moved, the
        // list is only logged and the server is not added to the unhealthy list, so repeated
        // failure reports move it at most once.
        if (!removed) {
            Log2.log("尝试移除失败: " + server.ip + " 列表: " + aliveList);
            Iterator it = aliveList.iterator();
            while (it.hasNext()) {
                Log2.log("尝试移除失败列表: " + ((DnsServer) it.next()).ip);
            }
            return;
        }
        // The contains check keeps a server from appearing twice in the unhealthy list.
        if (!unhealthyList.contains(server)) {
            boolean added = unhealthyList.add(server);
            Log2.log("尝试添加 " + server.ip + ", 结果: " + added);
        }
        Log2.log("[熔断系统] 熔断: " + server.ip + " 已移入 healthCheckList");
    }

    public final void onProbeResult(DnsServer server, boolean isValid, int rttMs) {
        // The server's own type decides which pair of lists the result updates.
        dispatchProbeResult(server, isValid, rttMs, server.type);
    }

    public final void dispatchProbeResult(DnsServer server, boolean valid, long rtt, String type) {
        // Queued on the single-thread executor, so the result is applied after any markUnhealthy
        // calls already waiting there.
        executor.execute(() ->
                applyProbeResult(valid, server, type));
    }

    public final void probeAll(CopyOnWriteArrayList list, int probeType) {
        // Each checkServer call returns at once and its probe runs on the checker's thread pool;
        // each callback goes back through onProbeResult to the executor, so results arrive in any
        // order.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DnsServer server = (DnsServer) it.next();
            HealthChecker.getInstance().checkServer(server, probeType, (valid, rtt) ->
                    onProbeResult(server, valid, rtt));
        }
    }

    public final void applyProbeResult(boolean valid, DnsServer server, String type) {
        CopyOnWriteArrayList aliveList;
        CopyOnWriteArrayList unhealthyList;
        if (valid) {
            // After this increment the count is at least 1, so one successful probe is enough to
            // restore a server.
            int successes = server.successCount + 1;
            server.successCount = successes;
            server.failCount = 0;
            if (successes >= 1) {
                switch (type) {
                    case "temp_ipv4":
                        unhealthyList = this.ipv4Unhealthy;
                        aliveList = this.ipv4Alive;
                        break;
                    case "temp_ipv6":
                        unhealthyList = this.ipv6Unhealthy;
                        aliveList = this.ipv6Alive;
                        break;
                    default:
                        unhealthyList = this.otherUnhealthy;
                        aliveList = this.otherAlive;
                        break;
                }
                // Removing from both lists before add(0) keeps the server out of the unhealthy
                // list and only once in the alive list; alive [A, B] with C recovered becomes [C,
                // A, B], so C is picked next.
                unhealthyList.remove(server);
                aliveList.remove(server);
                aliveList.add(0, server);
                server.alive = true;
                // Counters and score start again from zero after recovery.
                server.successCount = 0;
                server.score = 0.0f;
                Log2.log("[熔断系统] 恢复: " + server.ip + " 已重新加入 aliveList");
                return;
            }
            return;
        }
        // A failed probe only updates the counters; the server stays in the unhealthy list and is
        // probed again on the next cycle.
        server.successCount = 0;
        server.failCount++;
    }

    // 1 selects the IPv4 list, 28 (AAAA) the IPv6 list, anything else the other list
    public final DnsServer selectServerByType(int which) {
        // An empty pool returns null before pickServer, so there is no staleness notice and no
        // timestamp update.
        CopyOnWriteArrayList targetList;
        if (which != 1) {
            if (which != 28) {
                targetList = this.otherAlive;
            } else {
                targetList = this.ipv6Alive;
            }
        } else {
            targetList = this.ipv4Alive;
        }
        if (targetList.isEmpty()) {
            Log2.log("[熔断系统] getServerIPWithType: " + which + "无可用节点");
            return null;
        }
        return pickServer(targetList);
    }

    public void markFailedAsync(DnsServer server) {
        // Null is ignored; otherwise the move happens later on the executor, and pickServer can
        // still return this server until it runs.
        if (server == null) {
            return;
        }
        executor.execute(() ->
                markUnhealthy(server));
    }

    public void startHealthCheckTimer() {
        // Once a scheduler exists further calls do nothing; the first check runs at once (delay
        // 0), and each later one starts 60 seconds after the previous one ends.
        if (this.healthCheckScheduler != null) {
            return;
        }
        this.healthCheckScheduler = Executors.newScheduledThreadPool(1);
        this.healthCheckScheduler.scheduleWithFixedDelay(() ->
                performHealthCheck(), 0L, 60L, TimeUnit.SECONDS);
        Log2.log("[熔断系统] 健康检查定时器已启动，间隔60s");
    }

    public final void performHealthCheck() {
        // Without network, or without a resolver name to put in the query, no probe is sent and
        // unhealthy servers stay where they are until a later cycle.
        if (!NetworkCheck.NetworkUtils.isNetworkAvailable()) {
            Log2.log("[熔断系统] performHealthCheck:Please check the network and use it after confirming it is normal!");
            return;
        }
        if (HealthChecker.getInstance().getResolverName() == null || HealthChecker.getInstance().getResolverName().isEmpty()) {
            return;
        }
        // Probes iterate over copies, so servers restored during this cycle do not change the
        // lists being walked.
        CopyOnWriteArrayList ipv4Targets = new CopyOnWriteArrayList(ipv4Unhealthy);
        CopyOnWriteArrayList ipv6Targets = new CopyOnWriteArrayList(ipv6Unhealthy);
        CopyOnWriteArrayList otherTargets = new CopyOnWriteArrayList(otherUnhealthy);
        int ipMode = AppConfig.ipMode;
        // Mode 1 probes IPv4 and other servers with type 1, mode 2 probes IPv6 with type 28 and
        // other with type 1, mode 3 probes all three; any other mode probes nothing.
        if (ipMode == 1) {
            probeAll(ipv4Targets, 1);
            probeAll(otherTargets, 1);
        } else if (ipMode == 2) {
            probeAll(ipv6Targets, 28);
            probeAll(otherTargets, 1);
        } else if (ipMode == 3) {
            probeAll(ipv4Targets, 1);
            probeAll(ipv6Targets, 28);
            probeAll(otherTargets, 1);
        }
    }

    public void resetAliveLists() {
        // Each alive list is rebuilt from its source list and every server's counters are reset;
        // the unhealthy lists keep their contents.
        this.ipv4Alive.clear();
        this.ipv4Alive.addAll(this.ipv4Source);
        this.ipv6Alive.clear();
        this.ipv6Alive.addAll(this.ipv6Source);
        this.otherAlive.clear();
        this.otherAlive.addAll(this.otherSource);
        resetHealthState(this.ipv4Alive);
        resetHealthState(this.ipv6Alive);
        resetHealthState(this.otherAlive);
    }

    public DnsServer chooseServer(Integer nameTypeI) {
        // At or above maxRetries the IP mode is ignored: the other pool if it is non-empty, else
        // IPv4.
        if (nameTypeI.intValue() >= maxRetries) {
            return selectServerByType(this.otherAlive.isEmpty() ? 1 : 0);
        }
        // 1 and 28 select the IPv4 and IPv6 pools, and 0 reaches the other pool through
        // selectServerByType. Example: mode 1 with ipv4Alive empty gives 0, the other pool; mode 3
        // with argument 0, IPv6 enabled and ipv6Alive empty gives the other pool, or IPv4 if that
        // is empty too.
        int type = 1;
        int ipMode = AppConfig.ipMode;
        if (ipMode != 1) {
            if (ipMode != 2) {
                if (ipMode == 3) {
                    if (nameTypeI.intValue() == 0 && AppConfig.isIpv6Enabled()) {
                        if (!this.ipv6Alive.isEmpty()) {
                            type = 28;
                        } else {
                            type = this.otherAlive.isEmpty() ? 1 : 0;
                        }
                    } else {
                        type = this.ipv4Alive.isEmpty() ? 0 : 1;
                    }
                } else {
                    type = this.otherAlive.isEmpty() ? 1 : 0;
                }
            } else {
                if (this.ipv6Alive.isEmpty()) {
                    type = 0;
                } else {
                    type = 28;
                }
            }
        } else {
            type = this.ipv4Alive.isEmpty() ? 0 : 1;
        }
        // The chosen pool can still be empty: mode 2 with no IPv6 servers picks the other pool,
        // and if that is empty the result is null with no IPv4 fallback.
        return selectServerByType(type);
    }

    @Override
    public boolean isReady() {
        // Readiness needs credentials and at least one configured server; the alive lists are not
        // consulted, so it stays true while every server is unhealthy.
        return isConfigured() && hasConfiguredServers();
    }

    @Override
    public boolean isConfigured() {
        // All three credentials must be non-null and non-empty.
        return this.uid != null && !this.uid.isEmpty() && this.accessKey != null && !this.accessKey.isEmpty() &&
                this.secret != null && !this.secret.isEmpty();
    }

    public boolean hasConfiguredServers() {
        return ipv4Source.size() > 0 || ipv6Source.size() > 0 || otherSource.size() > 0;
    }

    @Override
    public boolean hasAvailableServers() {
        // The pools follow chooseServer's mode rules: mode 2 with only IPv4 servers alive returns
        // false, and mode 3 with IPv6 disabled ignores the IPv6 pool.
        boolean ipv4Empty = ipv4Alive.isEmpty();
        boolean ipv6Empty = ipv6Alive.isEmpty();
        boolean otherEmpty = otherAlive.isEmpty();
        int ipMode = AppConfig.ipMode;
        if (ipMode == 1) return !ipv4Empty || !otherEmpty;
        if (ipMode == 2) return !ipv6Empty || !otherEmpty;
        if (ipMode == 3) {
            if (AppConfig.isIpv6Enabled()) {
                return !ipv6Empty || !ipv4Empty || !otherEmpty;
            }
            return !ipv4Empty || !otherEmpty;
        }
        // 默认模式下：需要至少有一个可用的解析服务器 (IPv4或Other)
        return !ipv4Empty || !otherEmpty;
    }

    /**
     * These getters hand out the shared lists themselves, so a caller's changes affect selection
     * directly.
     */
    public CopyOnWriteArrayList getIpv4Source() {
        return this.ipv4Source;
    }

    public CopyOnWriteArrayList getIpv6Source() {
        return this.ipv6Source;
    }

    public CopyOnWriteArrayList getOtherSource() {
        return this.otherSource;
    }

    public CopyOnWriteArrayList getIpv4Alive() {
        return this.ipv4Alive;
    }

    public CopyOnWriteArrayList getIpv6Alive() {
        return this.ipv6Alive;
    }

    public CopyOnWriteArrayList getOtherAlive() {
        return this.otherAlive;
    }

    public String getAccessKey() {
        return this.accessKey;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getUid() {
        return this.uid;
    }

    @Override
    public abstract String getProviderName();

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Reports an asynchronous result; e may carry the cause when success is false.
     */
    public interface BaseProviderCallback {
        void onResult(boolean success, Exception e);
    }
}
