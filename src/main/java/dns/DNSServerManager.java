/*
 * Chooses between two DNS providers, a fusion provider and a public resolver, and resolves a
 * domain into a query URL through whichever one is ready. configure() fixes the provider order,
 * and resolveWithFallback() walks that order, switching to the second provider when the first
 * returns nothing or DnsFailureTracker blocks the domain. A scheduled task reloads provider
 * configuration every minute once the refresh interval has passed. Per-server scores and fail
 * counts feed IP sorting and circuit breaking. Domain rule tables decide which domains count as
 * public or fusion.
 */
package dns;

import app.net.DomainTrie;
import app.net.ListUtils;
import app.net.ResultSorter;

import app.core.Log2;
import app.net.AppConfig;

import dns.model.DnsServer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DNSServerManager {
    /**
     * Lazily created singleton; it is volatile so the double-checked locking in getInstance()
     * never hands out a half-built object.
     */
    public static volatile DNSServerManager instance;
    public static ResultSorter sorter = new ResultSorter();

    /**
     * Ordered provider list, primary first; it is replaced as a whole by updateActiveProviders()
     * and read only through getProviders() snapshots.
     */
    public List activeProviders = new ArrayList<>();
    public volatile DNSFirstConfiguredType firstType = DNSFirstConfiguredType.DNSFirstConfiguredTypeNone;
    public volatile double lastRefreshTime;
    public int refreshIntervalSeconds = 60;
    public ScheduledExecutorService refreshExecutor;
    public final DnsProvider fusionProvider = FusionDnsProvider.getInstance();
    public final DnsProvider publicProvider = PublicDnsResolver.getInstance();
    /**
     * Stays 0 until both providers are ready: 4 when public leads, 2 when fusion leads; it is both
     * the score bonus and the query-type shift used for the fallback provider.
     */
    public int priorityOffset; // 主用 provider 在复合分数中的偏移量
    public Map publicDomains = new ConcurrentHashMap<>();
    public Map fusionDomains = new ConcurrentHashMap<>();
    public DomainTrie publicDomainSet = new DomainTrie();
    public DomainTrie fusionDomainSet = new DomainTrie();
    public final ReentrantLock stateLock = new ReentrantLock();
    public final int switchThresholdMs = 60 * 1000;
    public long lastScheduleTime = 0;

    public final Object syncLock = new Object();

    public volatile long lastFailureTime = 0;


    public int retryCount = 0;

    public static DNSServerManager getInstance() {
        if (instance == null) {
            synchronized (DNSServerManager.class) {
                if (instance == null) {
                    instance = new DNSServerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Construction records the refresh baseline and starts the 60-second scheduler, so merely
     * calling getInstance() begins background work.
     */
    public DNSServerManager() {
        resetRefreshTime();
        startScheduler();
    }


    /**
     * Rebuilds the list from provider readiness: a lone ready provider is used alone and leaves
     * priorityOffset untouched, and with both ready firstType decides which one is primary.
     * Synchronized on this, which pairs with getProviders() and configure().
     */
    public final synchronized void updateActiveProviders() {
        List providers = new ArrayList<>();
        boolean publicReady = publicProvider.isReady();
        boolean fusionReady = fusionProvider.isReady();

        if (!publicReady && !fusionReady) {
            activeProviders = providers;
            return;
        }

        if (publicReady && !fusionReady) {
            providers.add(publicProvider);
        } else if (!publicReady && fusionReady) {
            providers.add(fusionProvider);
        } else if (firstType == DNSFirstConfiguredType.DNSFirstConfiguredTypePublic) {
            providers.add(publicProvider);
            providers.add(fusionProvider);
            priorityOffset = 4;
        } else {
            providers.add(fusionProvider);
            providers.add(publicProvider);
            priorityOffset = 2;
        }
        activeProviders = providers;
    }

    /**
     * 到期时刷新配置
     */
    public final void refreshIfExpired() {
        // The refresh time is not reset here, so once the interval passes every later scheduler
        // tick requests the config list again.
        if (isRefreshDue()) {
            requestConfigList();
        }
    }


    /**
     * 重置刷新时间
     */
    public final void resetRefreshTime() {
        // nanoTime is a monotonic clock, so the baseline is only meaningful to isRefreshDue(),
        // never as wall-clock time.
        lastRefreshTime = System.nanoTime();
        refreshIntervalSeconds = 60;// 重置
    }

    /**
     * 启动任务调度器
     */
    public final void startScheduler() {
        // 首次启动时初始化切换时间
        lastScheduleTime = System.nanoTime();
        // The null check makes the call idempotent: a second call keeps the existing executor and
        // schedules no duplicate task.
        if (refreshExecutor == null) {
            refreshExecutor = createScheduler();
            if (!refreshExecutor.isShutdown()) {
                // Fixed delay, first run after 60 s; the catch swallows everything, because an
                // escaped throwable would cancel all later runs of a scheduled task.
                refreshExecutor.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            checkAndRefresh();
                        } catch (Exception | Error e) {
                            if (AppConfig.debug) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 60000, 60000, TimeUnit.MILLISECONDS);
            }
            return;
        }
        return;
    }

    /**
     * 检查并刷新
     */
    public final void checkAndRefresh() {
        // The public resolver refreshes its own state first, and then the manager's timer may
        // reload both providers' config lists.
        if (this.publicProvider.isReady()) {
            ((PublicDnsResolver) this.publicProvider).refreshIfExpired();
        }
        refreshIfExpired();
        return;
    }

    /**
     * 同步获取域名解析地址
     *
     * @param domain    目标域名
     * @param type      查询类型
     * @param clientIP  客户端 IP
     * @param queryType 传给 provider 的服务选择参数
     * @return 解析结果包含 URL、服务器信息和数据来源
     */
    public Map getRequestUrlWithDomain(String domain, String type, String clientIP, int queryType) {
        // Each path of resolveWithFallback() invokes the callback exactly once before returning,
        // so the latch is normally released before await; the 10-second limit only applies if the
        // callback ever moves off-thread.
        final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.atomic.AtomicReference resultRef = new java.util.concurrent.atomic.AtomicReference<>(null);
        final java.util.concurrent.atomic.AtomicReference sourceRef = new java.util.concurrent.atomic.AtomicReference<>("PublicDNS");

        ResolveCallback callback = new ResolveCallback() {
            @Override
            public void onResolved(Map result, String source) {
                resultRef.set(result);
                // A null source falls back to "PublicDNS", so the later string comparison never
                // sees null.
                if (source == null) {
                    source = "PublicDNS";
                }
                sourceRef.set(source);
                latch.countDown();
                return;
            }
        };
        resolveWithFallback(queryType, domain, type, clientIP, callback);

        try {
            boolean completed = latch.await(10, java.util.concurrent.TimeUnit.SECONDS);
            if (!completed) {
                Log2.e("[DNSServerManager] getRequestUrlWithDomain timeout for domain: " + domain);
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Log2.d("[DNSServerManager] getRequestUrlWithDomain interrupted", e);
            return null;
        }

        Map result = (Map) resultRef.get();
        if (result != null && result.containsKey("URL") && result.get("URL") != null) {
            String baseUrl = (String) result.get("URL");
            String source = (String) sourceRef.get();
            DnsServer modelObj = (DnsServer) result.get("DNSServerIPModel");
            // The query suffix comes from the fusion provider only when the source names it; any
            // other source, including "None" or "PublicDNS", gets the public resolver's suffix
            // appended.
            String url = source.equals(FusionDnsProvider.getInstance().getProviderName()) ? (baseUrl + FusionDnsProvider.getInstance().buildQuery(domain, type)) : (baseUrl + PublicDnsResolver.getInstance().buildQuery(domain, type));

            Map map = new HashMap<>();
            map.put("URL", url);
            map.put("DNSServerIPModel", modelObj);
            map.put("Source", source);
            return map;
        }
        return null;

    }


    /**
     * 请求配置列表：公共 provider 可用时先请求公共，完成后再请求融合
     */
    public void requestConfigList() {
        // Public goes first, and fusion is reloaded inside its callback, so the two reloads run
        // one after another; the results are only logged.
        if (this.publicProvider.isReady()) {
            ((PublicDnsResolver) this.publicProvider).reloadWithCallback(new AbstractDnsProvider.BaseProviderCallback() {
                @Override
                public void onResult(boolean success, Exception exception) {
                    Log2.log("publicProvider:getConfList:onComplete" + (success ? "success" : "failed"));

                    if (fusionProvider.isReady()) {
                        ((FusionDnsProvider) fusionProvider).reloadDnsConfig(new AbstractDnsProvider.BaseProviderCallback() {
                            @Override
                            public void onResult(boolean success, Exception exception) {
                                Log2.log("fusionProvider:getConfList:onComplete" + (success ? "success" : "failed"));


                                return;
                            }
                        });
                        return;
                    }
                    return;
                }
            });

            return;
        }
        // Reached only when the public provider is not ready; fusion is then reloaded on its own.
        if (this.fusionProvider.isReady()) {
            ((FusionDnsProvider) this.fusionProvider).reloadDnsConfig(new AbstractDnsProvider.BaseProviderCallback() {
                @Override
                public void onResult(boolean success, Exception exception) {
                    Log2.log("fusionProvider:getConfList:onComplete" + (success ? "success" : "failed"));

                    return;
                }
            });
            return;
        }
        return;

    }

    /**
     * 统一 DNS 解析降级入口
     * <p>
     * 逻辑：
     * 1. 如果只有一个 DNS，则直接按真实错误处理：有结果返回结果，失败则返回错误；
     * 2. 如果有两个 DNS，则：
     * - 先正常请求主 DNS；
     * - 如果主 DNS 成功且未触发降级，则直接返回；
     * - 如果主 DNS 失败，或触发了降级逻辑，则尝试备用 DNS；
     * - 如果备用也失败，则返回空结果（降级时来源标记为备用 DNS，主 DNS 失败时为 None）。
     */
    public void resolveWithFallback(int queryType, String domain, String type, String clientIP, ResolveCallback callback) {
        // Works on a snapshot, so a concurrent updateActiveProviders() cannot change the list
        // during one resolution.
        List providers = getProviders();

        // 无可用提供者
        if (providers == null || providers.isEmpty()) {
            callback.onResolved(null, "None");
            return;
        }

        // 单 DNS 场景
        if (providers.size() == 1) {
            DnsProvider provider = (DnsProvider) providers.get(0);
            Map map = provider.getServerInfo(queryType);
            // The source is "None" when the single provider has no server, which
            // getRequestUrlWithDomain then treats as a missing URL.
            callback.onResolved(map, map != null ? provider.getProviderName() : "None");
            return;
        }

        // 多 DNS 场景（仅支持两个 Provider）
        if (providers.size() != 2) {
            callback.onResolved(null, "None");
            return;
        }

        DnsProvider primaryProvider = (DnsProvider) providers.get(0);
        DnsProvider fallbackProvider = (DnsProvider) providers.get(1);

        // 尝试主 DNS 请求
        Map primaryResult = primaryProvider.getServerInfo(queryType);
        if (primaryResult != null) {
            // 是否触发降级逻辑
            boolean isDegraded = DnsFailureTracker.getInstance().isBlocked(domain, type, clientIP, priorityOffset);
            // 判断是否走备用DNS兜底

            if (!isDegraded) {
                // 主 DNS 成功且未触发降级，直接返回
                callback.onResolved(primaryResult, primaryProvider.getProviderName());
                return;
            }

            // 主 DNS 触发降级逻辑，尝试使用备用 DNS
            int backupQueryType = queryType - getFallbackOffset();
            // The fallback query type is shifted down by the offset and clamped at 0; for example,
            // queryType 5 with offset 4 gives 1, and queryType 3 with offset 4 gives -1, which
            // becomes 0.
            int finalBackupType = backupQueryType >= 0 ? backupQueryType : 0;

            Map backupResult = fallbackProvider.getServerInfo(finalBackupType);

            if (backupResult != null) {
                Log2.log(String.format("[调度] 域名 %s | type %s 触发降级，切换至备用: %s", domain, type, fallbackProvider.getProviderName()));
                callback.onResolved(backupResult, fallbackProvider.getProviderName());
            } else {
                // 备用 DNS 也失败，返回空结果
                Log2.log("[调度] 应降级但备用无法提供有效服务");
                // A failed degrade still reports the fallback's name rather than "None", so
                // callers can tell it apart from a double failure.
                callback.onResolved(null, fallbackProvider.getProviderName());
            }

        } else {
            // 主 DNS 失败，尝试使用备用 DNS
            Map backupResult = fallbackProvider.getServerInfo(queryType);

            if (backupResult != null) {
                Log2.log(String.format("[调度] 主用无法提供服务，直连备用: %s", fallbackProvider.getProviderName()));
                callback.onResolved(backupResult, fallbackProvider.getProviderName());
            } else {
                Log2.log("[调度] 主用和备用均无法提供有效服务");
                callback.onResolved(null, "None");
            }
        }
    }


    public final void triggerCircuitBreak(DnsServer server) {
        //根据ip判断
        AbstractDnsProvider provider = null;
        // The owning provider is chosen by IP alone: any IP that FusionDnsProvider does not
        // recognise is handed to the public resolver.
        if (FusionDnsProvider.isKnownServer(server.ip)) {
            provider = FusionDnsProvider.getInstance();
        } else {
            provider = PublicDnsResolver.getInstance();
        }
        if (provider != null) {
            provider.markFailedAsync(server);
            return;
        }
        Log2.log("[熔断系统] 无法触发熔断：provider 为空，IP: " + server.ip);
        return;

    }

    //存在即更新
    public void updateScore(DnsServer server, float score) {
        if (server != null) {
            try {
                // Exponential smoothing that keeps 70% of the old score; for example, old 100 and
                // new 50 give 85.
                server.score = (float) ((((double) server.getScore()) * 0.7d) + (((double) score) * 0.3d));
            } catch (Exception | Error e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateIpRank(DnsServer server, String providerName) {
        if (server != null) {
            String type = "public";
            if (providerName.equals(FusionDnsProvider.getInstance().getProviderName())) {
                type = "fusion";
            }
            // Picks the alive list matching the server's address family ("temp_ipv4", "temp_ipv6",
            // or anything else mapped to the other list) and owning provider, then rescores that
            // list around this server.
            adjustScores(server.type == "temp_ipv4" ? type == "fusion" ? FusionDnsProvider.getInstance().getIpv4Alive() : PublicDnsResolver.getInstance().getIpv4Alive() : server.type == "temp_ipv6" ? type == "fusion" ? FusionDnsProvider.getInstance().getIpv6Alive() : PublicDnsResolver.getInstance().getIpv6Alive() : type == "fusion" ? FusionDnsProvider.getInstance().getOtherAlive() : PublicDnsResolver.getInstance().getOtherAlive(), server);
        }
    }


    /**
     * 保存域名解析结果到缓存
     *
     * @param domain   域名
     * @param type     查询类型
     * @param clientIP 客户端 IP
     */
    public void putDomainCache(String domain, String type, String clientIP) {
        // Despite its name, this records a failure for the domain/type/client triple in
        // DnsFailureTracker; the tracker's state is what later drives the degrade check in
        // resolveWithFallback.
        DnsFailureTracker.getInstance().recordFailure(domain, type, clientIP);

        return;
    }

    public void notifyIpListChanged(CopyOnWriteArrayList ipList) {
        if (ListUtils.isNotEmpty(ipList)) {
            if (sorter != null) {
                // The sorter receives the live list; whatever ordering it applies is relied on,
                // and the return value is ignored.
                sorter.getSorted(ipList);


            }
        }

    }


    /**
     * ip排序过程中分值动态计算：命中的ip加分，其余ip分值衰减
     */
    public final void adjustScores(CopyOnWriteArrayList list, DnsServer server) {
        // stateLock serialises score changes across threads, since the list is copy-on-write but
        // each read-then-set of a score is not atomic.
        stateLock.lock();
        try {
            if (ListUtils.hasItems(list)) {
                for (DnsServer item : (CopyOnWriteArrayList<DnsServer>) list) {
                    if (item != null) {
                        float currentScore = item.getScore();
                        // server must be non-null whenever the list has items. A hit at 100
                        // becomes 300, and each miss at 100 decays to 98, so repeated hits
                        // dominate quickly.
                        if (TextUtils.equals(item.ip, server.ip)) {
                            item.setScore(currentScore + 200.0f);
                        } else {
                            item.setScore((float) (((double) currentScore) * 0.98d));
                        }
                    }
                }
            }
            // The sorter is called while stateLock is still held, so re-sorting cannot
            // interleave with another score adjustment. notifyIpListChanged does nothing for an
            // empty list.
            notifyIpListChanged(list);

            return;
        } finally {
            stateLock.unlock();
        }
    }


    /**
     * 判断配置好的域名
     *
     * @return true：配置了域名规则，false：未配置域名规则
     */
    public final boolean isFusionDomain(String domain) {
        // Empty rule tables mean no domain is treated as fusion.
        boolean hasDomainSet = (this.fusionDomainSet == null || ((DomainTrie) this.fusionDomainSet).children.isEmpty()) ? false : true;
        if (!hasDomainSet) {
            if (this.fusionDomains == null || this.fusionDomains.isEmpty()) {
                return false;
            }
        }
        // An exact key in the map matches first; otherwise the trie decides, which can also match
        // by domain structure.
        if (this.fusionDomains == null || !this.fusionDomains.containsKey(domain)) {
            if (this.fusionDomainSet == null || !((DomainTrie) this.fusionDomainSet).containsDomain(domain)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 创建高优先级定时任务调度器
     */
    public final ScheduledExecutorService createScheduler() {
        // Five core threads, created non-daemon and at priority 10, the Java maximum, so they keep
        // the JVM alive until shut down.
        return new ScheduledThreadPoolExecutor(5, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setPriority(10);
                thread.setDaemon(false);
                return thread;
            }
        });
    }


    /**
     * 标记失败并触发熔断
     */
    public void checkAndBreak(DnsServer server) {
        boolean doBreak = false;
        // Failure counting is skipped entirely until DnsConfigManager holds a config list.
        if (DnsConfigManager.getInstance().getConfigList() == null || DnsConfigManager.getInstance().getConfigList().isEmpty() || server == null) {
            return;
        }
        if (server.providerName == null || server.providerName.isEmpty()) {
            return;
        }
        // Only fusion servers are counted; public servers are never broken from here.
        if (server.providerName.equals(FusionDnsProvider.getInstance().getProviderName())) {
            synchronized (this.syncLock) {
                server.failCount++;
                server.successCount = 0;
                server.setLastFailureTime(System.nanoTime());
                // For example, the third consecutive failure (with no success in between) marks
                // the server unavailable; the break itself runs outside syncLock, so the provider
                // call never holds that lock.
                if (server.failCount >= 3) {
                    server.available = false;
                    doBreak = true;
                }
            }
            if (doBreak) {
                triggerCircuitBreak(server);
            }
            return;
        }
        return;
    }

    public void removeDomainCache(String domain, String type, String IP) {
        // Clears the failure state that putDomainCache and refreshDomainCache add, letting the
        // primary provider serve this triple again.
        DnsFailureTracker.getInstance().clearFailure(domain, type, IP);
        return;
    }

    /*
     * 公共域名，直连就行了
     * */
    public final boolean isPublicDomain(String domain) {
        boolean hasDomainSet = (this.publicDomainSet == null || ((DomainTrie) this.publicDomainSet).children.isEmpty()) ? false : true;
        if (!hasDomainSet) {
            // Unlike isFusionDomain, empty rule tables mean every domain counts as public.
            if (this.publicDomains == null || this.publicDomains.isEmpty()) {
                return true;
            }
        }
        if (this.publicDomains == null || !this.publicDomains.containsKey(domain)) {
            if (this.publicDomainSet == null || !((DomainTrie) this.publicDomainSet).containsDomain(domain)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /*
     * 请求成功：重置失败计数并累计连续成功次数
     * */
    public void onRequestSuccess(DnsServer server) {
        if (DnsConfigManager.getInstance().getConfigList() == null || DnsConfigManager.getInstance().getConfigList().isEmpty() || server == null) {
            return;
        }
        if (server.providerName == null || server.providerName.isEmpty()) {
            return;
        }
        if (server.providerName.equals(FusionDnsProvider.getInstance().getProviderName())) {
            synchronized (this.syncLock) {
                // Success clears the fail streak, so three failures must be consecutive to trip
                // checkAndBreak.
                server.failCount = 0;
                server.successCount++;
            }
            Log2.log(String.format("[熔断系统] 请求成功: %s (连续成功 %d)", server.ip, Integer.valueOf(server.successCount)));
            return;
        }
        return;
    }

    public void refreshDomainCache(String domain, String type, String clientIP) {
        // Reports a failure for the triple to the tracker rather than refreshing any cache.
        DnsFailureTracker.getInstance().reportFailure(domain, type, clientIP);
        return;
    }

    public boolean isUsableDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        // Normalises "a.com." to "a.com" so that the rule lookups match; a domain is usable only
        // if it is public and not fusion.
        String domain2 = stripTrailingDot(domain);
        if (!isPublicDomain(domain2)) {
            return false;
        }
        return !isFusionDomain(domain2);
    }

    public final String stripTrailingDot(String domain) {
        if (domain == null || domain.isEmpty() || !domain.endsWith(".")) {
            return domain;
        }
        // Only one trailing dot is removed: "a.com.." becomes "a.com.".
        return domain.substring(0, domain.length() - 1);
    }

    public int getFallbackOffset() {
        return this.priorityOffset;
    }

    public List getProviders() {
        List unmodifiableList;
        synchronized (this) {
            // Copied under the same monitor that updateActiveProviders holds; the caller gets a
            // read-only copy it can iterate without locking.
            unmodifiableList = Collections.unmodifiableList(new ArrayList(this.activeProviders));
        }
        return unmodifiableList;
    }

    public boolean isRefreshDue() {
        boolean due = true;
        // Whole seconds elapsed, truncated; with the 60-second interval, 60.9 s is not yet due and
        // 61 s is due.
        int elapsedSec = (int) ((System.nanoTime() - this.lastRefreshTime) / 1000000000);
        if (elapsedSec <= this.refreshIntervalSeconds) {
            due = false;
        }
        return due;
    }

    /**
     * Scores provider health. A single provider gives 3 or 0. With two, the primary adds
     * priorityOffset and the fallback adds 3: for example, both healthy with public first gives 4
     * + 3 = 7, with fusion first 2 + 3 = 5, and only the fallback healthy gives 3.
     */
    public int getPriorityScore() {
        List providers = getProviders();
        int size = providers.size();
        int priority = 0;
        if (size == 0) {
            return 0;
        }
        boolean primaryOk = ((DnsProvider) providers.get(0)).hasAvailableServers();
        if (providers.size() == 1) {
            return primaryOk ? 3 : 0;
        }
        if (((DnsProvider) providers.get(1)).hasAvailableServers()) {
            priority = 3;
        }
        if (primaryOk) {
            return getFallbackOffset() + priority;
        }
        return priority;
    }

    public enum DNSFirstConfiguredType {
        DNSFirstConfiguredTypeNone,
        DNSFirstConfiguredTypePublic,
        DNSFirstConfiguredTypeFusion;

        /**
         * Returns a fresh array in declaration order each call.
         */
        public static DNSFirstConfiguredType[] getAll() {
            return new DNSFirstConfiguredType[]{DNSFirstConfiguredTypeNone, DNSFirstConfiguredTypePublic, DNSFirstConfiguredTypeFusion};
        }

    }

    /* synchronized */
    public void configure() {
        // Public becomes the default primary unless a type was already chosen; until this runs,
        // activeProviders stays empty and every resolution reports "None".
        synchronized (this) {
            if (this.firstType == DNSFirstConfiguredType.DNSFirstConfiguredTypeNone) {
                this.firstType = DNSFirstConfiguredType.DNSFirstConfiguredTypePublic;
            }
            updateActiveProviders();
        }
    }

    /**
     * 解析结果回调接口，用于处理 DNS 解析完成后的结果返回。
     */

    public interface ResolveCallback {
        /**
         * result is null or a map holding "URL" and "DNSServerIPModel"; source is a provider name
         * or "None".
         */
        void onResolved(Map result, String source);
    }

}
