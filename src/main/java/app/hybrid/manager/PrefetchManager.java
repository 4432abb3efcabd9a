/*
 * Collects prefetch keys from URL query parameters, JS bridge calls and direct calls, and
 * registers each key in providers with a value provider. Registration also schedules runPrefetch
 * on a background thread, but no more than one run per 1000 ms. A run goes through every
 * registered key that has not been preloaded. For each one it lets YodaUtils.applyPrefetchConfig
 * fill a list, using a lookup that falls back to fallbackProvider, and hands a non-empty list to
 * WebPreCacheManager. Separately, the class records the events used for each hyId in HybridPrefs
 * and reports load events.
 */
package app.hybrid.manager;

import android.content.Context;
import android.net.Uri;

import annotation.marker.NonNullParam;
import app.hybrid.api.PrefetchApi;
import e.a.a0.model.HybridPackageState;
import app.precache.WebPreCacheManager;
import app.config.PreCacheItem;
import app.runtime.core.async.AsyncExecutor;
import app.web.util.YodaUtils;
import e.a.a0.text.YodaLog;
import app.shared.common.base.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefetchManager implements PrefetchApi {
    /**
     * Marks keys registered without their own provider. runPrefetch compares against it by
     * identity and goes straight to fallbackProvider for such keys.
     */
    public static final PrefetchValueProvider defaultProvider = NullHandler.instance;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile PrefetchManager instance;
    /**
     * recordPrefetchEvents hands this to HybridPrefs, which opens the preferences file from it on
     * first use.
     */
    public Context context;
    public PrefetchValueProvider fallbackProvider = null;
    public boolean prefetchEnabled;
    /**
     * Keys whose preload has been issued; later runs skip them. The set is only read and written
     * inside the synchronized runPrefetch.
     */
    public HashSet<String> prefetchedKeys = new HashSet<>();
    /**
     * A concurrent map, because keys are added from caller and AsyncExecutor threads while
     * runPrefetch may be iterating.
     */
    public ConcurrentHashMap<String, PrefetchValueProvider> providers = new ConcurrentHashMap<>();
    public boolean prefetching = false;
    /**
     * Starting at -1 lets the first registration pass the 1000 ms throttle check.
     */
    public long lastPrefetchTime = -1;
    public HybridListener callback = new HybridListener() {
    };

    public static PrefetchManager getInstance() {
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    public void prefetchFromQuery(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // For example, "?prefetchEvents=a,,b" registers "YODA_URL__a" and "YODA_URL__b"; the empty
        // piece is skipped. A value without a comma is registered as it stands.
        String prefetchEvents = uri.getQueryParameter("prefetchEvents");
        if (StringUtils.isEmpty(prefetchEvents)) {
            return;
        }
        if (!prefetchEvents.contains(",")) {
            prefetchUrl(prefetchEvents, null);
            return;
        }
        for (String event : prefetchEvents.split(",")) {
            if (!StringUtils.isEmpty(event)) {
                prefetchUrl(event, null);
            }
        }
    }

    /**
     * Registration runs off the caller's thread. params is later handed to runPrefetch.
     */
    public void prefetchJsBridge(final String event, final String params) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The empty check runs inside the task, so an empty event only costs a scheduled
                // task.
                if (!StringUtils.isEmpty(event)) {
                    PrefetchManager.this.registerAndPrefetch("YODA_JSBRIDGE__" + event, params, null);
                }
            }
        });
    }

    public void prefetchUrl(@NonNullParam String str, PrefetchValueProvider prefetchValueProvider) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        // URL keys always register with empty params, so a run triggered from here passes "" to
        // applyPrefetchConfig.
        registerAndPrefetch("YODA_URL__" + str, "", prefetchValueProvider);
    }

    /**
     * Other threads block on the lock, so the prefetching flag only turns away a nested call made
     * on the same thread while a run is in progress.
     */
    public final synchronized void runPrefetch(String params) {
        if (this.prefetching) {
            return;
        }
        this.prefetching = true;
        // The params of the triggering call apply to every pending key in this run, not only to
        // the key just registered.
        for (Map.Entry<String, PrefetchValueProvider> entry : this.providers.entrySet()) {
            String key = entry.getKey();
            if (!this.prefetchedKeys.contains(key)) {
                final PrefetchValueProvider value = entry.getValue();
                ArrayList arrayList = new ArrayList();
                // The lookup works like this: a default-provider key asks fallbackProvider, or
                // gets null if there is none. A custom provider's value is used unless it is null
                // and fallbackProvider exists, in which case the fallback's value is used.
                YodaUtils.applyPrefetchConfig(key, params, str2 -> {
                    if (value == PrefetchManager.defaultProvider) {
                        if (PrefetchManager.this.fallbackProvider != null) {
                            return PrefetchManager.this.fallbackProvider.provideValue(str2);
                        }
                        return null;
                    }
                    String provideValue = value.provideValue(str2);
                    return (provideValue != null || PrefetchManager.this.fallbackProvider == null) ? provideValue : PrefetchManager.this.fallbackProvider.provideValue(str2);
                }, arrayList);
                // A key that produced an empty list is not marked, so the next run tries it again.
                if (arrayList.size() != 0) {
                    this.prefetchedKeys.add(key);
                    WebPreCacheManager.getInstance().preload(key, arrayList);
                }
            }
        }
        this.prefetching = false;
    }

    public final void registerAndPrefetch(@NonNullParam String key, final String params, PrefetchValueProvider prefetchValueProvider) {
        if (!this.providers.containsKey(key)) {
            if (prefetchValueProvider == null) {
                this.providers.put(key, defaultProvider);
            } else {
                this.providers.put(key, prefetchValueProvider);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // For example, calls at 0, 500 and 1200 ms schedule runs at 0 and 1200 only. The key from
        // 500 ms is still registered, and the 1200 ms run picks it up.
        boolean shouldRun = currentTimeMillis - this.lastPrefetchTime > 1000;
        if (shouldRun) {
            this.lastPrefetchTime = currentTimeMillis;
        }
        if (shouldRun) {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    PrefetchManager.this.runPrefetch(params);
                }
            });
        }
    }

    public void recordPrefetchEvents(List<ReportItem> list) {
        HashMap hashMap = new HashMap();
        for (ReportItem reportItem : list) {
            // One preference entry per hyId: hyId "abc" becomes "key_prefetch_used_abc_config".
            String format = String.format("key_prefetch_used_%s_config", reportItem.hyId);
            // Configs loaded during this call are reused, so several items with the same hyId add
            // to one object, which is written once at the end.
            PrefetchConfig prefetchConfig = hashMap.containsKey(format) ? (PrefetchConfig) hashMap.get(format) : HybridPrefs.getObject(this.context, format, PrefetchConfig.class);
            if (prefetchConfig != null) {
                // A new version replaces the event list with only the current event. The same
                // version adds the event only if it is absent, so the list holds no duplicates.
                if (prefetchConfig.mVersion != reportItem.version) {
                    prefetchConfig.mEvents.clear();
                    prefetchConfig.mEvents.add(reportItem.event);
                } else if (!prefetchConfig.mEvents.contains(reportItem.event)) {
                    prefetchConfig.mEvents.add(reportItem.event);
                }
            } else {
                prefetchConfig = new PrefetchConfig();
                prefetchConfig.mVersion = reportItem.version;
                ArrayList arrayList = new ArrayList();
                prefetchConfig.mEvents = arrayList;
                arrayList.add(reportItem.event);
            }
            hashMap.put(format, prefetchConfig);
        }
        Iterator it = hashMap.keySet().iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            HybridPrefs.putObject(this.context, str, (Serializable) hashMap.get(str));
        }
    }

    public void reportPrefetchEvent(PreCacheItem preCacheItem, int state) {
        HybridPackageState hybridPackageState = new HybridPackageState();
        hybridPackageState.mUrl = preCacheItem.mUrl;
        hybridPackageState.mContent = preCacheItem.mContent;
        hybridPackageState.mHyId = preCacheItem.mHyid;
        hybridPackageState.mVersion = preCacheItem.mVersion;
        hybridPackageState.mState = state;
        // The state value is passed through unchanged into the reported record.
        YodaUtils.reportLog("yoda", "yoda_prefetch_load_event", hybridPackageState);
    }

    /** The default provider has no value of its own for the id; the request is only logged. */
    public static void handle(String hyId) {
        YodaLog.logInfo("PrefetchManager", "no prefetch value for " + hyId);
    }

    public static String decodeUrl(String str) {
        return null;
    }
}
