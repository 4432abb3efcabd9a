/*
 * Lazily builds, once per process, two lookups for hybrid pages: the set of hosts that get
 * injected cookies and a map of JS bridge API lists keyed by string. Each is merged first from the
 * domain info in YodaBridge.sAppConfigParams, then from the global supplier on the bridge config.
 * The build runs under its own lock with a double check, and the result is stored in a volatile
 * field. When the merged result is empty, the caller gets the config's degrade value instead. The
 * empty result itself stays cached, so that fallback is consulted on every later call.
 */
package app.hybrid.cache;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;

import app.platform.hybrid.config.AppConfigParams;
import app.platform.hybrid.config.AppConfigParams.DomainInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostConfigCache {

    public static final class Holder {

        public static final HostConfigCache instance = new HostConfigCache();

    }

    /**
     * Separate locks let the cookie set and the bridge map be built at the same time without
     * blocking each other.
     */
    public final Object cookieLock = new Object();
    public final Object jsBridgeLock = new Object();
    /**
     * Null means not yet built. Volatile makes the finished collection visible to threads that
     * skip the lock.
     */
    public volatile Set<String> cookieHosts;
    public volatile Map<String, List<String>> jsBridgeApiMap;

    private HostConfigCache() {
    }

    public Collection<String> getCookieHosts() {
        // Config is read before the lock because it is needed both for building and for the
        // degrade fallback below.
        BridgeInitConfig config = YodaBridge.get().getConfig();

        if (cookieHosts == null) {
            synchronized (cookieLock) {
                // The second check inside the lock stops two threads that both saw null from
                // building twice.
                if (cookieHosts == null) {
                    Set<String> hosts = new HashSet<>();
                    AppConfigParams params = YodaBridge.sAppConfigParams;
                    if (params != null) {
                        DomainInfo domainInfo = params.mDomainInfo;
                        if (domainInfo != null && domainInfo.mInjectCookies != null) {
                            hosts.addAll(params.mDomainInfo.mInjectCookies);
                        }
                    }
                    // Global hosts are added after the domain hosts, and the set drops duplicates,
                    // so a host listed in both appears once.
                    Collection<String> globalCookieHosts = null;
                    if (config != null) {
                        globalCookieHosts = config.getGlobalCookieHosts().get();
                    }
                    if (globalCookieHosts != null) {
                        hosts.addAll(globalCookieHosts);
                    }
                    // Assigned only after the set is complete, so readers outside the lock never
                    // see a partly filled set.
                    cookieHosts = hosts;
                }
            }
        }

        // With no config, an empty set is returned as is.
        if (cookieHosts.isEmpty() && config != null) {
            return config.getDegradeCookieHosts();
        }
        return cookieHosts;
    }

    public Map<String, List<String>> getJsBridgeApiMap() {
        BridgeInitConfig config = YodaBridge.get().getConfig();

        if (jsBridgeApiMap == null) {
            synchronized (jsBridgeLock) {
                if (jsBridgeApiMap == null) {
                    Map<String, List<String>> apiMap = new HashMap<>();
                    AppConfigParams params = YodaBridge.sAppConfigParams;
                    if (params != null) {
                        DomainInfo domainInfo = params.mDomainInfo;
                        if (domainInfo != null && domainInfo.mJsBridgeApiMap != null) {
                            apiMap.putAll(domainInfo.mJsBridgeApiMap);
                        }
                    }

                    Map<String, List<String>> globalJsBridgeMap = null;
                    if (config != null) {
                        globalJsBridgeMap = config.getGlobalJsBridgeApiMap().get();
                    }
                    // putAll runs after the domain map, so a key present in both ends up with the
                    // global list.
                    if (globalJsBridgeMap != null) {
                        apiMap.putAll(globalJsBridgeMap);
                    }
                    jsBridgeApiMap = apiMap;
                }
            }
        }
        if (jsBridgeApiMap.isEmpty() && config != null) {
            return config.getDegradeJsBridgeApiMap();
        }
        return jsBridgeApiMap;
    }
}
